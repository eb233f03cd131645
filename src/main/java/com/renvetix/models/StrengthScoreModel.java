package com.renvetix.models;

/**
 * Element type of WorkoutInfoModel's strength score list. No caller reads any of its values, so it
 * maps no keys and Gson skips the contents.
 */
public class StrengthScoreModel {
}
