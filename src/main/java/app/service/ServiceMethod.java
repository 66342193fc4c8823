package app.service;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** Adapts an invocation of an interface method. */
abstract class ServiceMethod<T> {
  /**
   * Request annotations are parsed first, so annotation errors are reported before any return-type
   * error.
   */
  static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
    RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

    Type returnType = method.getGenericReturnType();
    if (Utils.hasUnresolvableType(returnType)) {
      throw Utils.methodError(
          method,
          "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }
    // Only the primitive void class is rejected; a boxed Void return type passes this check.
    if (returnType == void.class) {
      throw Utils.methodError(method, "Service methods cannot return void.");
    }

    return HttpServiceMethod.create(retrofit, method, requestFactory);
  }

  abstract T invoke(Object[] args);
}
