// Part of the REST server stand-in (RestServer): the APIs of the app's "events" part.
package restserver;

final class EventRoutes {
    private EventRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
