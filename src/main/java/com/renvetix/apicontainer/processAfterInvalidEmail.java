/*
 * Declares no members, so implementing it adds no behavior or contract.
 */
package com.renvetix.apicontainer;

public interface processAfterInvalidEmail
{
}
