/*
 * Wraps the skill id list of a profile update in its one field.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile update that sets the user's skills (skill ids): {"skills": [...]}.
 */
public class SkillsRequest implements Serializable {

    private List<String> skills = new ArrayList<>();

    /**
     * Keeps the caller's list itself; null replaces the empty default.
     */
    public SkillsRequest(List<String> skills) {
        this.skills = skills;
    }

    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }
}
