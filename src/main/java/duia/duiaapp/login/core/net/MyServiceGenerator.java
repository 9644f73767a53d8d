package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * Retrofit services of the login module (registration, one-key login). Same host as the other
 * login calls.
 */
public class MyServiceGenerator {
    public static <S> S getService(Class<S> serviceClass) {
        return ServiceGenerator.getService(serviceClass);
    }
}
