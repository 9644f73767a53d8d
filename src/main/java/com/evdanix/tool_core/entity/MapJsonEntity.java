package com.evdanix.tool_core.entity;

/**
 * The parsed map file; CityMapDownloader only checks that the file parses.
 */
public class MapJsonEntity {
}
