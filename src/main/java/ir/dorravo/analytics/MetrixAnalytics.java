/*
 * Gives static entry points for recording analytics events, revenue and user attributes. Nearly
 * every call only builds a task object holding its arguments and hands it to
 * ExecutorsKt.cpuExecutor, so the work happens inside that task rather than in the caller. The
 * exceptions are user-id listener registration, which goes straight to Metrix, and the custom-id
 * calls, which update Metrix directly before queuing their task. Shorter overloads fill in a null
 * attribute map or IRR as the currency and delegate to the full versions.
 */
package ir.dorravo.analytics;

import ir.dorravo.Metrix;
import ir.dorravo.analytics.messaging.MessageChannel;
import ir.dorravo.analytics.messaging.RevenueCurrency;
import ir.dorravo.analytics.messaging.UserGender;
import ir.dorravo.internal.ExecutorsKt;

import java.util.Map;

public class MetrixAnalytics {

    /**
     * Groups the per-user setters; each captures its single argument in a matching task, and
     * arguments are not checked here, so null reaches the task unchanged.
     */
    public static class User {
        public static void channelDisabled(MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new DisableChannelTask(messageChannel));
        }

        public static void channelEnabled(MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new EnableChannelTask(messageChannel));
        }

        public static void deleteUserCustomId() {
            // Metrix is called directly on the caller's thread, then the same custom-id task used
            // by setUserCustomId is queued with an empty id rather than a separate delete task.
            Metrix.deleteUserCustomId();
            ExecutorsKt.cpuExecutor(new SetUserCustomIdTask(""));
        }

        public static void setBirthday(Long birthday) {
            ExecutorsKt.cpuExecutor(new SetBirthdayTask(birthday));
        }

        public static void setCity(String city) {
            ExecutorsKt.cpuExecutor(new SetCityTask(city));
        }

        public static void setCountry(String country) {
            ExecutorsKt.cpuExecutor(new SetCountryTask(country));
        }

        public static void setCustomAttribute(String name, Object value) {
            ExecutorsKt.cpuExecutor(new SetCustomAttributeTask(name, value));
        }

        public static void setEmail(String email) {
            ExecutorsKt.cpuExecutor(new SetEmailTask(email));
        }

        public static void setFcmToken(String fcmToken) {
            ExecutorsKt.cpuExecutor(new SetFcmTokenTask(fcmToken));
        }

        public static void setFirstName(String firstName) {
            ExecutorsKt.cpuExecutor(new SetFirstNameTask(firstName));
        }

        public static void setGender(UserGender userGender) {
            ExecutorsKt.cpuExecutor(new SetGenderTask(userGender));
        }

        public static void setHashedEmail(String hashedEmail) {
            ExecutorsKt.cpuExecutor(new SetHashedEmailTask(hashedEmail));
        }

        public static void setHashedPhoneNumber(String hashedPhoneNumber) {
            ExecutorsKt.cpuExecutor(new SetHashedPhoneNumberTask(hashedPhoneNumber));
        }

        public static void setLastName(String lastName) {
            ExecutorsKt.cpuExecutor(new SetLastNameTask(lastName));
        }

        public static void setLocality(String locality) {
            ExecutorsKt.cpuExecutor(new SetLocalityTask(locality));
        }

        public static void setPhoneNumber(String phoneNumber) {
            ExecutorsKt.cpuExecutor(new SetPhoneNumberTask(phoneNumber));
        }

        public static void setRegion(String region) {
            ExecutorsKt.cpuExecutor(new SetRegionTask(region));
        }

        public static void setUserCustomId(String userCustomId) {
            // Metrix receives the id on the calling thread before the task is even handed to the
            // executor.
            Metrix.setUserCustomId(userCustomId);
            ExecutorsKt.cpuExecutor(new SetUserCustomIdTask(userCustomId));
        }
    }

    /**
     * Attributes may be null; the one-argument overload passes null here.
     */
    public static void newEvent(String slug, Map<String, Object> attributes) {
        ExecutorsKt.cpuExecutor(new NewEventTask(slug, attributes));
    }

    public static void newEventByName(String name, Map<String, Object> attributes) {
        ExecutorsKt.cpuExecutor(new NewEventByNameTask(name, attributes));
    }

    public static void newRevenue(String slug, double revenue, RevenueCurrency currency) {
        ExecutorsKt.cpuExecutor(new NewRevenueTask(slug, revenue, currency));
    }

    public static void newRevenueByName(String name, double revenue, RevenueCurrency currency) {
        ExecutorsKt.cpuExecutor(new NewRevenueByNameTask(name, revenue, currency));
    }

    public static void setSessionIdListener(SessionIdListener sessionIdListener) {
        // The listener is wrapped in a task rather than registered on Metrix, unlike
        // setUserIdListener below.
        ExecutorsKt.cpuExecutor(new NotifySessionIdTask(sessionIdListener));
    }

    public static void setSessionNumberListener(SessionNumberListener sessionNumberListener) {
        ExecutorsKt.cpuExecutor(new NotifySessionNumberTask(sessionNumberListener));
    }

    public static void setUserIdListener(UserIdListener userIdListener) {
        // Registers directly with Metrix through an adapter, with no executor step.
        Metrix.setUserIdListener(new UserIdListenerAdapter(userIdListener));
    }

    public static void newEvent(String slug) {
        newEvent(slug, null);
    }

    public static void newEventByName(String name) {
        newEventByName(name, null);
    }

    public static void newRevenue(String slug, double revenue) {
        // Without a currency, revenue defaults to RevenueCurrency.IRR; for example
        // newRevenue(slug, 5.0) equals newRevenue(slug, 5.0, RevenueCurrency.IRR).
        newRevenue(slug, revenue, RevenueCurrency.IRR);
    }

    public static void newRevenueByName(String name, double revenue) {
        newRevenueByName(name, revenue, RevenueCurrency.IRR);
    }
}
