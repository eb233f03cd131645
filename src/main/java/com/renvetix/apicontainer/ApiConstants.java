package com.renvetix.apicontainer;

/**
 * Marker interface of the classes that work with the API. It declares no members.
 */
public interface ApiConstants {
}
