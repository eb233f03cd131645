/*
 * Read-only view of one graph point: its x and y values plus attached ChallengeGraphModel and
 * WodGraphModel objects.
 */
package com.renvetix.graph;

import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.WodGraphModel;

public interface GraphViewDataInterface {
    double getX();
    double getY();
    ChallengeGraphModel getChallengeGraphModel();
    WodGraphModel getWodGraphModel();
    
}
