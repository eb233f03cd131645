package com.renvetix.models;

/**
 * One strength item of a WOD, read by Gson from the strength list of a workout. Each field name is
 * its JSON key; missing numbers read as 0 and missing strings as null.
 */
public class StrengthModel {
    private int exerciseId;
    private String name;
    private int reps;
    private int set;
    /**
     * Callers call replace on it without a null check, so the key should always be present.
     */
    private String repscheme;
    private String strengthComment;
    private String instruction;
    private int score;
    /**
     * Free-text WOD description, may contain HTML.
     */
    private String wodDetail;
    private String wodDetailScore;
    private String videoUrl;

    public int getExerciseId() {
        return exerciseId;
    }

    public String getName() {
        return name;
    }

    public int getReps() {
        return reps;
    }

    public int getSet() {
        return set;
    }

    public String getRepscheme() {
        return repscheme;
    }

    public String getStrengthComment() {
        return strengthComment;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getScore() {
        return score;
    }

    public String getWodDetail() {
        return wodDetail;
    }

    public String getWodDetailScore() {
        return wodDetailScore;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
