// Stand-in for the OPPO ColorOS OCS base SDK's client type (shrunk name c.a.f).
package com.coloros.ocs.base.common.c.a;

public interface f {
}
