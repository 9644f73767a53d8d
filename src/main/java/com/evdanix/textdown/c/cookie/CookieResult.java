/*
 * Mutable bean for one stored cookie, registered with CookieResulteDao in DaoSession. It carries a
 * nullable Long id, a key and value pair, and a primitive long expiry. It can be built in one step
 * with the full constructor, or empty and then filled through the setters.
 */
package com.evdanix.textdown.c.cookie;

public class CookieResult {
    private Long id;
    private String key;
    private String value;
    private long expiry;//过期时间

    public CookieResult(Long id, String key, String value, long expiry) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.expiry = expiry;
    }

    public Long getId() {
        return this.id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getKey() {
        return key;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public CookieResult() {
    }
}
