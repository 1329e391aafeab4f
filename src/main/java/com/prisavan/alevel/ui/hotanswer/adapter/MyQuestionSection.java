/*
 * Wraps a Question as one entry of a sectioned list: either a header row with a header string and
 * an isMore flag, or an item row holding a Question, where isMore starts false.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.prisavan.alevel.ui.hotanswer.bean.Question;

public class MyQuestionSection extends SectionEntity<Question> {

    private boolean isMore;
    public MyQuestionSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }


    public MyQuestionSection(Question question){
        super(question);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
