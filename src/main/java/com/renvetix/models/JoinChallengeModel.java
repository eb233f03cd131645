package com.renvetix.models;

/**
 * Element of the joined challenge list. No caller reads any field, so the class has none.
 */
public class JoinChallengeModel {

}
