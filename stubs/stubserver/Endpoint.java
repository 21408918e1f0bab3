// Part of the stub HTTP server (see StubServer): the answer of one path of an outside server.
package stubserver;

import java.io.IOException;

public interface Endpoint {

    /**
     * The answer's body, read from data files by the request's parameters: JSON text, "" for the
     * empty answer, null for 404.
     */
    String answer(StubRequest request) throws IOException;
}
