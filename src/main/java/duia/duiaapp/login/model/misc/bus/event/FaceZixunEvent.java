package duia.duiaapp.login.model.misc.bus.event;

/**
 * Posted when the user leaves the face check for a consultation; the face check screen closes.
 */
public class FaceZixunEvent {
}
