/*
 * Empty marker interface that PuwManager implements; it declares no methods.
 */
package app.popup;

interface PuwContract {
}
