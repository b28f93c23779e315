// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An evaluation request: the satisfaction degrees an agent offers, each with optional tags.
 * Read from "weichat.ctrlArgs.evaluationDegree" = [{"level", "name", "appraiseTags": [{"id",
 * "name"}]}].
 */
public class EvaluationInfo {
    final List<Degree> degrees = new ArrayList<>();
    String inviteId;

    public EvaluationInfo() {
    }

    /** The degree with the given level, or null. */
    public Degree getDegree(int level) {
        for (Degree d : degrees) {
            if (d.level == level) {
                return d;
            }
        }
        return null;
    }

    void readJson(JSONObject ctrlArgs) {
        inviteId = ctrlArgs.optString("inviteId", null);
        JSONArray array = ctrlArgs.optJSONArray("evaluationDegree");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject d = array.optJSONObject(i);
            if (d == null) {
                continue;
            }
            Degree degree = new Degree();
            degree.level = d.optInt("level");
            degree.name = d.optString("name", null);
            JSONArray tags = d.optJSONArray("appraiseTags");
            for (int j = 0; tags != null && j < tags.length(); j++) {
                JSONObject t = tags.optJSONObject(j);
                if (t != null) {
                    TagInfo tag = new TagInfo();
                    tag.id = t.optString("id", null);
                    tag.name = t.optString("name", null);
                    degree.appraiseTags.add(tag);
                }
            }
            degrees.add(degree);
        }
    }

    public static class Degree {
        int level;
        String name;
        final List<TagInfo> appraiseTags = new ArrayList<>();

        public Degree() {
        }

        public String getName() {
            return name;
        }

        public List<TagInfo> getAppraiseTag() {
            return appraiseTags;
        }
    }

    public static class TagInfo {
        String id;
        String name;
    }
}
