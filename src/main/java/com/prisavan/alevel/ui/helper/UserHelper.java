package com.prisavan.alevel.ui.helper;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.model.base.Filters;

import java.util.List;

/**
 * Turns a user's skills and teaching categories into the text the profile screens show. Skill ids
 * are looked up in the skills of Global.skillsFilter; several names are joined with "、".
 */
public class UserHelper {

    private static final String SEPARATOR = "、";

    /**
     * The name of one skill id, or "" when the filters hold no skill with that id.
     */
    public static String genSkillsString(String skillId) {
        if (skillId == null) {
            return "";
        }
        for (Filters.Skills skill : Global.skillsFilter.skills) {
            if (skillId.equals(skill.id)) {
                return skill.name == null ? "" : skill.name;
            }
        }
        return "";
    }

    /**
     * The names of the chosen skills, in their order.
     */
    public static String genSkillsString(List<Filters.Skills> skills) {
        StringBuilder sb = new StringBuilder();
        if (skills == null) {
            return "";
        }
        for (Filters.Skills skill : skills) {
            if (skill == null || skill.name == null || skill.name.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(skill.name);
        }
        return sb.toString();
    }

    /**
     * The names of the skill ids, in their order; ids without a known skill are left out.
     */
    public static String genSkillsString2(List<String> skillIds) {
        StringBuilder sb = new StringBuilder();
        if (skillIds == null) {
            return "";
        }
        for (String id : skillIds) {
            String name = genSkillsString(id);
            if (name.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * The names of the chosen teaching categories, in their order.
     */
    public static String genTeacherSkills(List<OrderCats.OrderCat> orderCats) {
        StringBuilder sb = new StringBuilder();
        if (orderCats == null) {
            return "";
        }
        for (OrderCats.OrderCat cat : orderCats) {
            if (cat == null || cat.name == null || cat.name.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(cat.name);
        }
        return sb.toString();
    }
}
