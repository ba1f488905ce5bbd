/*
 * Spring factory bean that hands out a JDK dynamic proxy for one annotated interface and serves
 * every proxy call itself. Spring first calls setBeanFactory, which reads the interface's
 * @RestProxy, looks up the RestProxyTarget bean it names and adds the named interceptors to the
 * private RestTemplate. getObject then wraps this instance as the proxy's handler. Each call
 * becomes one RestTemplate exchange whose URI variables and form body come from annotated
 * parameters.
 */
package com.prinezo.cornerstone.web.restproxy.scanner;

import com.prinezo.cornerstone.web.restproxy.annotations.RestFormParam;
import com.prinezo.cornerstone.web.restproxy.annotations.RestMethod;
import com.prinezo.cornerstone.web.restproxy.annotations.RestProxy;
import com.prinezo.cornerstone.web.restproxy.annotations.RestUriVariable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Makes a REST client of one @RestProxy interface; each call sends one request.
 */
public class RestProxyFactoryBean<T> implements FactoryBean<T>, BeanFactoryAware, InvocationHandler {
  private final Class<T> proxyInterface;
  private final RestTemplate restTemplate = new RestTemplate();
  private RestProxyTarget target;

  public RestProxyFactoryBean(Class<T> proxyInterface) {
    this.proxyInterface = proxyInterface;
  }

  @Override
  public void setBeanFactory(BeanFactory beanFactory) {
    RestProxy restProxy = proxyInterface.getAnnotation(RestProxy.class);
    // The target is resolved only here, so invoke depends on setBeanFactory having run first. An
    // interface without @RestProxy gets a NullPointerException on the line above.
    target = beanFactory.getBean(restProxy.value(), RestProxyTarget.class);
    // Interceptors are appended in the order the annotation lists them, and that order is the
    // order they run in.
    for (String name : restProxy.interceptors()) {
      restTemplate.getInterceptors().add(beanFactory.getBean(name, ClientHttpRequestInterceptor.class));
    }
  }

  @Override
  public T getObject() {
    // Each call builds a new proxy, but all of them share this bean's target and RestTemplate.
    return proxyInterface.cast(Proxy.newProxyInstance(proxyInterface.getClassLoader(),
        new Class<?>[] {proxyInterface}, this));
  }

  @Override
  public Class<?> getObjectType() {
    return proxyInterface;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    Map<String, Object> uriVariables = new HashMap<>();
    MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
    for (int i = 0; i < parameterAnnotations.length; i++) {
      for (Annotation annotation : parameterAnnotations[i]) {
        if (annotation instanceof RestUriVariable) {
          // URI values stay as objects and are expanded by name into the target's URI template,
          // such as {id} in /users/{id}.
          uriVariables.put(((RestUriVariable) annotation).value(), args[i]);
        } else if (annotation instanceof RestFormParam) {
          // Form values become strings, with null kept as null. A repeated name adds several
          // values instead of replacing one.
          form.add(((RestFormParam) annotation).value(), Objects.toString(args[i], null));
        }
      }
    }
    // The HTTP method comes from @RestMethod, and a call with no form parameters sends no body.
    // The response is read as the method's generic return type, so the body is converted to
    // whatever the interface declares.
    return restTemplate.exchange(target.serviceTarget(), method.getAnnotation(RestMethod.class).value(),
        form.isEmpty() ? null : new HttpEntity<>(form, null),
        ParameterizedTypeReference.forType(method.getGenericReturnType()), uriVariables).getBody();
  }
}
