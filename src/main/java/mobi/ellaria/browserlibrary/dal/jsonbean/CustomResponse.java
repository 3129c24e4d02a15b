package mobi.ellaria.browserlibrary.dal.jsonbean;

/**
 * Envelope of an API reply: code 0 means success, data holds the payload as JSON text.
 */
public class CustomResponse {
    public int code;
    public String msg;
    public String data;
}
