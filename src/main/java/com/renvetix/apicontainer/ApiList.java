package com.renvetix.apicontainer;

/**
 * Marker interface of ApiContainer and ApiResult. It declares no members.
 */
public interface ApiList {
}
