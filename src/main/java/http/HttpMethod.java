package http;

/**
 * Request method of HttpRequester.
 */
public enum HttpMethod {
    GET,
    POST
}
