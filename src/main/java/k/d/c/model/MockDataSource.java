/*
 * Marker interface with no methods, which MockExamModel implements without gaining any contract.
 */
package k.d.c.model;

public interface MockDataSource {
}
