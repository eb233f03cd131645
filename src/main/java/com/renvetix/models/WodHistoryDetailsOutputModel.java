package com.renvetix.models;

/**
 * Score details of one WOD history entry, meant to be read by Gson. The scores are read from the
 * key infoScoreModel and are null when that key is absent.
 */
public class WodHistoryDetailsOutputModel {
    private InfoScoreModel infoScoreModel;

    public InfoScoreModel getInfoScoreModel() {
        return infoScoreModel;
    }
}
