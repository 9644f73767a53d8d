// Stand-in for the OPPO ColorOS OCS base SDK's ClientSettings (passed through to client factories).
package vendor.coloros.ocs.base.client;

public class ClientSettings {
}
