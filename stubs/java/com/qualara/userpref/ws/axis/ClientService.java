/*
 * Stand-in for the user-preference web-service client, which cannot be had. The transfer
 * preferences take one but never call it.
 */
package com.qualara.userpref.ws.axis;

public interface ClientService {
}
