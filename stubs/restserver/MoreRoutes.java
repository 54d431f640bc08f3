// Part of the REST server stand-in (RestServer): the APIs of the app's "more" part.
package restserver;

final class MoreRoutes {
    private MoreRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
