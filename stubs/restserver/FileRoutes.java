// Part of the REST server stand-in (RestServer): the APIs of the app's "files" part.
package restserver;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
