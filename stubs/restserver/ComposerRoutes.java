// Part of the REST server stand-in (RestServer): the APIs of the app's "composer" part.
package restserver;

final class ComposerRoutes {
    private ComposerRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
