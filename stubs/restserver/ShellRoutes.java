// Part of the REST server stand-in (RestServer): the APIs of the app's "shell" part.
package restserver;

final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
