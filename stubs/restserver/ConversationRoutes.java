// Part of the REST server stand-in (RestServer): the APIs of the app's "conversation" part.
package restserver;

final class ConversationRoutes {
    private ConversationRoutes() {
    }

    static void register(RestServer server, Store store) {
    }
}
