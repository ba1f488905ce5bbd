/*
 * Contract with a single method that supplies a service target string.
 */
package com.prinezo.cornerstone.web.restproxy.scanner;

public interface RestProxyTarget {
  String serviceTarget();
}
