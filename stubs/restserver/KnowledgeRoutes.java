// Part of the REST server stand-in (RestServer): the APIs of the app's "knowledge" part.
package restserver;

final class KnowledgeRoutes {
    private KnowledgeRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
