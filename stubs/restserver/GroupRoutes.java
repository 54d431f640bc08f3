// Part of the REST server stand-in (RestServer): the APIs of the app's "groups" part.
package restserver;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
