package ir.dorravo.analytics;

import ir.dorravo.Metrix;
import ir.dorravo.analytics.messaging.MessageChannel;
import ir.dorravo.analytics.messaging.RevenueCurrency;
import ir.dorravo.analytics.messaging.UserGender;
import ir.dorravo.internal.ExecutorsKt;

import java.util.Map;

/**
 * Apart from setUserIdListener, each call only queues its work on the CPU executor and returns
 * without waiting for that work.
 */
public class MetrixAnalytics {

    public static class User {
        public static void channelDisabled(MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new a_2(messageChannel));
        }

        public static void channelEnabled(MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new b(messageChannel));
        }

        /**
         * The id is removed through Metrix on the calling thread first. Then an empty string is
         * queued with the same task type that setUserCustomId uses.
         */
        public static void deleteUserCustomId() {
            Metrix.deleteUserCustomId();
            ExecutorsKt.cpuExecutor(new k(""));
        }

        public static void setBirthday(Long l) {
            ExecutorsKt.cpuExecutor(new g(l));
        }

        public static void setCity(String str) {
            ExecutorsKt.cpuExecutor(new h(str));
        }

        public static void setCountry(String str) {
            ExecutorsKt.cpuExecutor(new i(str));
        }

        public static void setCustomAttribute(String str, Object obj) {
            ExecutorsKt.cpuExecutor(new j(str, obj));
        }

        public static void setEmail(String str) {
            ExecutorsKt.cpuExecutor(new l(str));
        }

        public static void setFcmToken(String str) {
            ExecutorsKt.cpuExecutor(new m(str));
        }

        public static void setFirstName(String str) {
            ExecutorsKt.cpuExecutor(new n(str));
        }

        public static void setGender(UserGender userGender) {
            ExecutorsKt.cpuExecutor(new o_2(userGender));
        }

        public static void setHashedEmail(String str) {
            ExecutorsKt.cpuExecutor(new p(str));
        }

        public static void setHashedPhoneNumber(String str) {
            ExecutorsKt.cpuExecutor(new q(str));
        }

        public static void setLastName(String str) {
            ExecutorsKt.cpuExecutor(new s(str));
        }

        public static void setLocality(String str) {
            ExecutorsKt.cpuExecutor(new t(str));
        }

        public static void setPhoneNumber(String str) {
            ExecutorsKt.cpuExecutor(new u_2(str));
        }

        public static void setRegion(String str) {
            ExecutorsKt.cpuExecutor(new v_2(str));
        }

        /**
         * Metrix is updated on the calling thread before the task is queued, in the same order
         * deleteUserCustomId uses.
         */
        public static void setUserCustomId(String str) {
            Metrix.setUserCustomId(str);
            ExecutorsKt.cpuExecutor(new k(str));
        }
    }

    public static void newEvent(String str, Map<String, Object> map) {
        ExecutorsKt.cpuExecutor(new c(str, map));
    }

    public static void newEventByName(String str, Map<String, Object> map) {
        ExecutorsKt.cpuExecutor(new d(str, map));
    }

    /**
     * Neither the name nor the amount is checked here, so negative or NaN amounts are queued as
     * given.
     */
    public static void newRevenue(String str, double d, RevenueCurrency revenueCurrency) {
        ExecutorsKt.cpuExecutor(new e(str, d, revenueCurrency));
    }

    public static void newRevenueByName(String str, double d, RevenueCurrency revenueCurrency) {
        ExecutorsKt.cpuExecutor(new f(str, d, revenueCurrency));
    }

    public static void setSessionIdListener(SessionIdListener sessionIdListener) {
        ExecutorsKt.cpuExecutor(new w(sessionIdListener));
    }

    public static void setSessionNumberListener(SessionNumberListener sessionNumberListener) {
        ExecutorsKt.cpuExecutor(new x(sessionNumberListener));
    }

    /**
     * Unlike the other setters, this registers with Metrix directly rather than queuing on the CPU
     * executor.
     */
    public static void setUserIdListener(UserIdListener userIdListener) {
        Metrix.setUserIdListener(new UserIdListenerAdapter(userIdListener));
    }

    /**
     * Equivalent to passing a null attribute map.
     */
    public static void newEvent(String str) {
        newEvent(str, null);
    }

    public static void newEventByName(String str) {
        newEventByName(str, null);
    }

    /**
     * The overloads without a currency default to RevenueCurrency.IRR.
     */
    public static void newRevenue(String str, double d) {
        newRevenue(str, d, RevenueCurrency.IRR);
    }

    public static void newRevenueByName(String str, double d) {
        newRevenueByName(str, d, RevenueCurrency.IRR);
    }
}
