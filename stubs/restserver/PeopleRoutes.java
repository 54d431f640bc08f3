// Part of the REST server stand-in (RestServer): the APIs of the app's "people" part.
package restserver;

final class PeopleRoutes {
    private PeopleRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
