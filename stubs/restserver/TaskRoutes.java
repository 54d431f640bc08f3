// Part of the REST server stand-in (RestServer): the APIs of the app's "tasks" part.
package restserver;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
