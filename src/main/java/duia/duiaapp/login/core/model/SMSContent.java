package duia.duiaapp.login.core.model;

/**
 * Event carrying a received SMS code, so an open code page can fill it in.
 */
public class SMSContent {
    public String dynamicCode;
}
