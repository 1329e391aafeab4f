/*
 * Static helpers for the study screens. They turn HTML into plain text in two ways, expand [img]
 * markers into HTML image tags, and map answer choices between letters and numbers. Two converters
 * flatten question data into RevisionQuestion lists. Each converted question holds an ordered
 * options list, and Option.type tells the entries apart: 1 for the stem, 2 for a choice, 4 for a
 * written-answer slot and 3 for the explanation. Both converters take an offset: an offset of n
 * makes the first stem number n+1.
 */
package com.prisavan.alevel.ui.helper;

import android.text.TextUtils;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.model.study.ExercisesBank;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudyHelper {

    /*
        把html转换成String
     */
    public static String delHTMLTag(String htmlStr) {
        // Script and style blocks are removed whole, contents included, before the generic tag
        // pass. Run the other way round, the tag pass would strip only the tags and leave script
        // code and CSS behind as text.
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        // &nbsp; is deleted rather than turned into a space, and no other entity is decoded, so
        // "<b>Hi</b>&nbsp;there" becomes "Hithere".
        htmlStr = htmlStr.replace("&nbsp;", "");
        return htmlStr.trim(); //返回文本字符串
    }

    /**
     * Keeps line structure: paragraph openings and br tags become CRLF before the remaining tags
     * are removed. The result is not trimmed and entities are left as they are, so "<p
     * class=q>A<br/>B</p>" gives "\r\nA\r\nB".
     */
    public static String getTextFromHtml(String htmlStr) {
        // The pattern needs a space after p, so only paragraph tags with attributes turn into a
        // line break; a bare <p> is removed by the generic tag pass without one.
        htmlStr = htmlStr.replaceAll("<p .*?>", "\r\n"); //处理段落
        htmlStr = htmlStr.replaceAll("<br\\s*/?>", "\r\n"); //处理换行
        htmlStr = htmlStr.replaceAll("\\<.*?>", ""); //处理html标签
        return htmlStr;
    }

    /**
     * Maps a choice letter A to E onto 1 to 5. Any other string, lower-case letters included, also
     * yields 1.
     */
    public static int getOptionIndex(String option) {
        if (option.equals("A")) {
            return 1;
        } else if (option.equals("B")) {
            return 2;
        } else if (option.equals("C")) {
            return 3;
        } else if (option.equals("D")) {
            return 4;
        } else if (option.equals("E")) {
            return 5;
        }
        return 1;
    }

    /**
     * Expands [img]name[/img] markers into image tags whose src is the configured image prefix
     * followed by the marker text. For example, "[img]a.png[/img]" becomes <img
     * src="PREFIXa.png">. Null or empty input is returned as is.
     */
    public static String strToHtml(String str) {
        if (str == null || TextUtils.isEmpty(str)) return str;
        str = str.replace("[img]", "<img  src=\"" + Global.configs.img_url_prefix);
        str = str.replace("[/img]", "\">");
        return str;
    }

    /**
     * Unlike getOptionIndex, the off cases give distinct results: null gives 999 and any string
     * other than A to E gives 6.
     */
    public static int getAnswerIndex(String answer) {
        if (answer == null) return 999;
        if (answer.equals("A")) return 1;
        else if (answer.equals("B")) return 2;
        else if (answer.equals("C")) return 3;
        else if (answer.equals("D")) return 4;
        else if (answer.equals("E")) return 5;
        return 6;
    }

    /**
     * Builds one RevisionQuestion per exercise, in bank order. Its options list starts with a stem
     * option and ends with an explanation option. Between them come one choice option per listed
     * choice for type 1, a single written-answer slot for type 2, and nothing for any other type.
     * Saved answers are matched from exercisesBank.results by id.
     */
    public static List<RevisionQuestion> exercisesBank2RevisionQuestionList(ExercisesBank exercisesBank, int offset) {
        List<RevisionQuestion> revisionQuestions = new ArrayList<>();

        for (int i = 0; i < exercisesBank.exercises.size(); i++) {
            RevisionQuestion revisionQuestion = new RevisionQuestion();
            revisionQuestion.ref_val = exercisesBank.exercises.get(i).ref_val;
            revisionQuestion.id = exercisesBank.exercises.get(i).id;
            revisionQuestion.is_buyed = exercisesBank.exercises.get(i).is_buyed;
            revisionQuestion.answer_option = exercisesBank.exercises.get(i).answer_option;

            //exercise
            Option exerciseOption = new Option();
            // The stem number is the batch position plus one plus offset, so with offset 20 the
            // third exercise gets id 23.
            exerciseOption.id = revisionQuestions.size() + 1 + offset;
            exerciseOption.type = 1;
            exerciseOption.is_buyed = exercisesBank.exercises.get(i).is_buyed;
            exerciseOption.content = exercisesBank.exercises.get(i).title;
            exerciseOption.q_type = exercisesBank.exercises.get(i).type;
            if (exercisesBank.exercises.get(i).title_attachments != null) {
                if (exercisesBank.exercises.get(i).title_attachments.size() > 0) {
                    exerciseOption.title_attachments = exercisesBank.exercises.get(i).title_attachments;
                }
            }
            revisionQuestion.options.add(exerciseOption);

            // Choices get ids j+1, the same 1-based numbering that getOptionIndex and getOptionNum
            // use.
            if (exercisesBank.exercises.get(i).type == 1) {
                for (int j = 0; j < exercisesBank.exercises.get(i).options.size(); j++) {
                    Option option = new Option();
                    option.answer = exercisesBank.exercises.get(i).answer_option;
                    option.id = j + 1;
                    option.type = 2;
                    option.content = exercisesBank.exercises.get(i).options.get(j);
                    option.q_type = exercisesBank.exercises.get(i).type;
                    // Results are scanned once per choice, so every choice of one question gets
                    // the same saved answer. If several results share the id, the last one with a
                    // non-null answer wins.
                    for (int k = 0; k < exercisesBank.results.size(); k++) {
                        if (exercisesBank.exercises.get(i).id.equals(exercisesBank.results.get(k).id)) {
                            if (exercisesBank.results.get(k).user_answer != null) {
                                option.user_answer = exercisesBank.results.get(k).user_answer;
                                revisionQuestion.user_answer = exercisesBank.results.get(k).user_answer;
                                revisionQuestion.t = exercisesBank.results.get(k).t;
                            }
                        }
                    }
                    revisionQuestion.options.add(option);
                }
            } else if (exercisesBank.exercises.get(i).type == 2) {
                Option option = new Option();
                option.answer = "";
                // The slot's id is the options count after the stem was added, not a running
                // question number.
                option.id = revisionQuestion.options.size();
                option.q_id = exercisesBank.exercises.get(i).id;
                option.type = 4;
                option.content = "";
                option.q_type = exercisesBank.exercises.get(i).type;
                for (int k = 0; k < exercisesBank.results.size(); k++) {
                    if (exercisesBank.exercises.get(i).id.equals(exercisesBank.results.get(k).id)) {
                        if (exercisesBank.results.get(k).user_answer != null) {
                            option.user_answer.content = exercisesBank.results.get(k).user_answer.content;
                            for (int temp = 0; temp < exercisesBank.results.get(k).user_answer.img_urls.size(); temp++){
                                // Paths starting with http are kept as they are; any other path
                                // gets the image prefix, so "a/b.jpg" becomes the prefix followed
                                // by "a/b.jpg". The question itself keeps the unprefixed saved
                                // answer.
                                if (exercisesBank.results.get(k).user_answer.img_urls.get(temp).startsWith("http")) {
                                    option.user_answer.img_urls.add(exercisesBank.results.get(k).user_answer.img_urls.get(temp));
                                } else {
                                    option.user_answer.img_urls.add(Global.configs.img_url_prefix + exercisesBank.results.get(k).user_answer.img_urls.get(temp));
                                }
                            }
                            revisionQuestion.user_answer = exercisesBank.results.get(k).user_answer;
                            revisionQuestion.t = exercisesBank.results.get(k).t;
                        }
                    }
                }
                revisionQuestion.options.add(option);
            }

            //result
            Option resultOption = new Option();
            // The explanation option carries the correct answer and the purchase flag but gets no
            // id.
            resultOption.answer = exercisesBank.exercises.get(i).answer_option;

            resultOption.type = 3;
            resultOption.content = exercisesBank.exercises.get(i).explain;
            resultOption.is_buyed = exercisesBank.exercises.get(i).is_buyed;
            resultOption.q_type = exercisesBank.exercises.get(i).type;
            revisionQuestion.options.add(resultOption);
            revisionQuestions.add(revisionQuestion);
        }
        return revisionQuestions;
    }

    /**
     * Same layout as exercisesBank2RevisionQuestionList, but only the stem and answer area are
     * built. There is no explanation option, no q_type and no saved user answer.
     */
    public static List<RevisionQuestion> revisionExamQuestionList2RevisionQuestionList(List<RevisionExamQuestion> revisionExams, int offset) {
        List<RevisionQuestion> questions = new ArrayList<>();

        for (int i = 0; i < revisionExams.size(); i++) {
            RevisionQuestion question = new RevisionQuestion();
            question.ref_val = revisionExams.get(i).ref_val;
            question.id = revisionExams.get(i).id;
            question.is_buyed = revisionExams.get(i).is_buyed;
            question.answer_option = revisionExams.get(i).answer_option;

            //exercise
            Option exerciseOption = new Option();
            exerciseOption.id = questions.size() + 1 + offset;
            exerciseOption.type = 1;
            exerciseOption.is_buyed = revisionExams.get(i).is_buyed;
            exerciseOption.content = revisionExams.get(i).title;
            if (revisionExams.get(i).title_attachments != null) {
                if (revisionExams.get(i).title_attachments.size() > 0) {
                    exerciseOption.title_attachments = revisionExams.get(i).title_attachments;
                }
            }
            question.options.add(exerciseOption);

            if (revisionExams.get(i).type == 1) {
                for (int j = 0; j < revisionExams.get(i).options.size(); j++) {
                    Option option = new Option();
                    option.answer = revisionExams.get(i).answer_option;
                    option.id = j + 1;
                    option.type = 2;
                    option.content = revisionExams.get(i).options.get(j);
                    question.options.add(option);
                }
            } else if (revisionExams.get(i).type == 2) {
                Option option = new Option();
                option.answer = "";
                option.id = question.options.size();
                option.q_id = revisionExams.get(i).id;
                option.type = 4;
                option.content = "";
                question.options.add(option);
            }
            questions.add(question);
        }
        return questions;
    }

    /**
     * Reverse of getOptionIndex: 1 to 6 map to A to F, and every other number, zero and negatives
     * included, maps to G.
     */
    public static String getOptionNum(int optionPosition) {
        if (optionPosition == 1) return "A";
        else if (optionPosition == 2) return "B";
        else if (optionPosition == 3) return "C";
        else if (optionPosition == 4) return "D";
        else if (optionPosition == 5) return "E";
        else if (optionPosition == 6) return "F";
        else return "G";
    }


}
