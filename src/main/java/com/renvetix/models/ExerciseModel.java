/*
 * Records one exercise result: an int id, an int score with its weight unit as a string, a
 * comment, and a detail score string.
 */
package com.renvetix.models;

public class ExerciseModel
{
    private int exerciseId;
    /**
     * score holds only the number. The unit lives in scoreWeightUnit and is never applied or
     * converted in this class.
     */
    private int score;
    private String scoreWeightUnit;
    private String athleteStrengthComment;
    /**
     * The field begins with a lower-case w, which gives the accessors the names getwODDetailScore
     * and setwODDetailScore. It is a String, unlike the int score.
     */
    private String wODDetailScore;

    public int getExerciseId()
    {
        return exerciseId;
    }

    public void setExerciseId( int exerciseId )
    {
        this.exerciseId = exerciseId;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore( int score )
    {
        this.score = score;
    }

    public String getScoreWeightUnit()
    {
        return scoreWeightUnit;
    }

    public void setScoreWeightUnit( String scoreWeightUnit )
    {
        this.scoreWeightUnit = scoreWeightUnit;
    }

    public String getAthleteStrengthComment()
    {
        return athleteStrengthComment;
    }

    public void setAthleteStrengthComment( String athleteStrengthComment )
    {
        this.athleteStrengthComment = athleteStrengthComment;
    }

    public String getwODDetailScore()
    {
        return wODDetailScore;
    }

    public void setwODDetailScore( String wODDetailScore )
    {
        this.wODDetailScore = wODDetailScore;
    }
}
