/*
 * Callback that delivers a workout performance and a challenge performance together in one success
 * call.
 */
package com.renvetix.listener;

import com.renvetix.models.ChallengePerformanceModel;
import com.renvetix.models.WodPerformaceModel;

public interface OnPerforamanceResponse {
    void onPerformanceSuccess(WodPerformaceModel wodPerformance, ChallengePerformanceModel challengePerformance);
}
