/*
 * Empty class that declares no fields, constructors or methods.
 */
package duia.duiaapp.login.model.misc;

public class Placeholder {
}
