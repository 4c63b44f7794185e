/* Part of the stand-in server for the app's backend (test scope): one area's routes.
 * Implementations live in com.calvovel.stubserver.routes and are loaded by StubServer by name. */
package com.calvovel.stubserver;

public interface RouteSet {

    void register(StubServer server);
}
