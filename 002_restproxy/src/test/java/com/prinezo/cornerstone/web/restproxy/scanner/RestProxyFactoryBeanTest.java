/*
 * Starts a local HTTP server that echoes each request's method, URI, X-Tag header and first body
 * line. It then wires RestProxyFactoryBean into a Spring context and checks that proxy calls
 * arrive with the URI expanded, the interceptor's header and the form body.
 */
package com.prinezo.cornerstone.web.restproxy.scanner;

import static org.junit.Assert.assertEquals;

import com.prinezo.cornerstone.web.restproxy.annotations.RestFormParam;
import com.prinezo.cornerstone.web.restproxy.annotations.RestMethod;
import com.prinezo.cornerstone.web.restproxy.annotations.RestProxy;
import com.prinezo.cornerstone.web.restproxy.annotations.RestUriVariable;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;

public class RestProxyFactoryBeanTest {
  @RestProxy(value = "userService", interceptors = "tagInterceptor")
  interface UserApi {
    @RestMethod(HttpMethod.GET)
    String get(@RestUriVariable("id") int id);

    @RestMethod(HttpMethod.POST)
    String rename(@RestUriVariable("id") int id, @RestFormParam("name") String name);
  }

  @Test
  public void proxyCallsReachServer() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below to build the URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // readLine gives null for an empty body, and the echo prints it as null.
      byte[] echo = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
          + exchange.getRequestHeaders().getFirst("X-Tag") + " "
          + new BufferedReader(new InputStreamReader(exchange.getRequestBody())).readLine()).getBytes();
      exchange.sendResponseHeaders(200, echo.length);
      exchange.getResponseBody().write(echo);
      exchange.close();
    });
    server.start();
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/users/{id}";
    GenericApplicationContext context = new GenericApplicationContext();
    // RestProxyTarget is given as a lambda that returns the URL template, leaving {id} for the
    // proxy to expand.
    context.registerBean("userService", RestProxyTarget.class, () -> () -> url);
    context.registerBean("tagInterceptor", ClientHttpRequestInterceptor.class, () -> (request, body, execution) -> {
      request.getHeaders().add("X-Tag", "t1");
      return execution.execute(request, body);
    });
    // UserApi.class is passed as the constructor argument. getBean(UserApi.class) finds this bean
    // because getObjectType reports the interface.
    context.registerBean("userApi", RestProxyFactoryBean.class, UserApi.class);
    context.refresh();
    UserApi api = context.getBean(UserApi.class);
    // GET has no form parameters, so no body is sent, and t1 shows the interceptor ran.
    assertEquals("GET /users/7 t1 null", api.get(7));
    // The name is sent form-encoded, with its space turned into +.
    assertEquals("POST /users/8 t1 name=Li+Lei", api.rename(8, "Li Lei"));
    server.stop(0);
  }
}
