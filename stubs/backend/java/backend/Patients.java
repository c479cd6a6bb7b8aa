/*
 * Part of the replacement for the app's backend (see BackendServer): the endpoints of a patient's
 * account, cart, checkout and payments, appointments, profile, relatives and reports, kept in
 * Store's memory, with the JSON names the app's models read. Every call that sends a token
 * answers 10002 "Session Expired" unless the token is the latest login of that user.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.status;

import backend.BackendServer.Req;
import backend.Store.Appointment;
import backend.Store.Cart;
import backend.Store.CartItem;
import backend.Store.Coupon;
import backend.Store.Order;
import backend.Store.Person;
import backend.Store.Report;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

class Patients {
    // the shop's test keys for the payment stand-ins (stubs/sdk); nothing real is paid
    private static final String PAYU_KEY = "payu_test_key", PAYU_SALT = "payu_test_salt", PAYU_MERCHANT = "5550100";

    private final BackendServer server;

    Patients(BackendServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    /** The user of the request's token and user_id, or null (answer expired()). */
    private User user(Req r) {
        return store().session(r.s("token"), r.s("user_id"));
    }

    private static Object expired() {
        return status(10002, "Session Expired");
    }

    /** The person a call names, if it is the user or one of the user's relatives; else the user. */
    private Person personOf(User u, String personId) {
        Person p = store().person(personId);
        return p != null && (p.person_id.equals(u.person_id) || u.person_id.equals(p.patient_id))
                ? p : store().person(u.person_id);
    }

    // ---------------------------------------------------------------- account

    /** sanhc/register_new_user: first_name, username (e-mail), password, confirmPassword, type. */
    Object register(Req r) {
        String name = r.str("first_name"), email = r.str("username"), password = r.str("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return status(10101, "Name, e-mail and password are required");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return status(10101, "Please enter a valid e-mail");
        }
        if (password.length() < 8) {
            return status(10101, "Password must have at least 8 characters");
        }
        if (r.s("confirmPassword") != null && !password.equals(r.str("confirmPassword"))) {
            return status(10101, "Passwords do not match");
        }
        if (store().userByEmail(email) != null) {
            return status(10004, "This email already registered with us");
        }
        Person p = new Person();
        p.person_id = store().newId();
        p.first_name = name;
        p.email_id = email;
        store().persons.add(p);
        User u = new User();
        u.user_id = store().newId();
        u.email = email;
        u.password = password;
        u.person_id = p.person_id;
        store().users.add(u);
        return status(10003, "Registered successfully, please login");
    }

    /** sanhc/login: username (e-mail), password. A fresh token each time; older ones expire. */
    Object login(Req r) {
        User u = store().userByEmail(r.str("username"));
        if (u == null || !u.password.equals(r.str("password"))) {
            return status(10101, "Invalid username or password");
        }
        store().sessions.values().removeIf(u.user_id::equals);
        String token = store().newToken();
        store().sessions.put(token, u.user_id);
        Person p = store().person(u.person_id);
        return obj("status", 10100, "msg", "Login successful", "token", token, "user_id", u.user_id,
                "person_id", u.person_id, "first_name", p.first_name, "email_id", u.email, "mobile", p.mobile);
    }

    /** sanhc/forgotPasswordEmail: email. */
    Object forgotPassword(Req r) {
        String email = r.str("email");
        return store().userByEmail(email) == null
                ? status(10101, "This email is not registered with us")
                : status(10100, "A link to reset your password has been sent to " + email);
    }

    // ---------------------------------------------------------------- cart

    private static String fees(int rupees) {
        return String.valueOf(rupees);
    }

    /** The user's confirmed, upcoming, not cancelled bookings of this service or package. */
    private boolean alreadyBooked(User u, String serviceId, String packageId) {
        Cart c = store().cart(u);
        LocalDateTime now = LocalDateTime.now();
        return c.items.stream().anyMatch(i -> Objects.equals(i.service_id, serviceId)
                && Objects.equals(i.package_id, packageId))
                || store().appointments.stream().anyMatch(a -> a.person_id.equals(u.person_id)
                && "Y".equals(a.is_confirmed) && "N".equals(a.is_cancelled) && Store.when(a).isAfter(now)
                && Objects.equals(a.service_id, serviceId) && Objects.equals(a.package_id, packageId));
    }

    /**
     * sanhc/add_into_cart: token, user_id, person_id and service_id and/or package_id lists (JSON
     * or form). 10005 when anything was added; "Already Booked" when all were in the cart or
     * booked already.
     */
    Object addToCart(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Cart c = store().cart(u);
        int added = 0, booked = 0;
        for (String kind : new String[]{"service_id", "package_id"}) {
            for (String id : r.list(kind)) {
                String sid = kind.equals("service_id") ? id.trim() : null, pid = sid == null ? id.trim() : null;
                if (sid != null ? store().service(sid) == null : store().pkg(pid) == null) {
                    continue;
                }
                if (alreadyBooked(u, sid, pid)) {
                    booked++;
                    continue;
                }
                CartItem item = new CartItem();
                item.cart_inventory_id = store().newId();
                item.service_id = sid;
                item.package_id = pid;
                c.items.add(item);
                added++;
            }
        }
        if (added > 0) {
            return status(10005, "Added to cart");
        }
        return booked > 0 ? status(10006, "Already Booked") : status(10101, "No such service or package");
    }

    /** sanhc/fetch_cart: token, user_id, person_id. Items, count, total fees, advance to pay. */
    Object fetchCart(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Cart c = store().cart(u);
        List<Object> services = new ArrayList<>(), packages = new ArrayList<>();
        int total = 0, advance = 0;
        for (CartItem i : c.items) {
            int f = store().fees(i.service_id, i.package_id);
            total += f;
            advance += store().advance(i.service_id, i.package_id);
            if (i.service_id != null) {
                services.add(obj("cart_inventory_id", i.cart_inventory_id, "service_id", i.service_id,
                        "service_name", store().name(i.service_id, null), "fees", fees(f)));
            } else {
                packages.add(obj("cart_inventory_id", i.cart_inventory_id, "package_id", i.package_id,
                        "package_name", store().name(null, i.package_id), "fees", fees(f)));
            }
        }
        return obj("status", 10100, "msg", c.items.isEmpty() ? "Your cart is empty" : "Found", "cart_id", c.cart_id,
                "cart_count", c.items.size(), "fees", total, "advance_pay", String.valueOf(advance),
                "services", services, "packages", packages);
    }

    /** sanhc/delete_from_cart: token, user_id, cart_id, service_id or package_id, cart_inventory_id. */
    Object deleteFromCart(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Cart c = store().cart(u);
        String inv = r.str("cart_inventory_id");
        CartItem item = Store.find(c.items, i -> inv.isEmpty()
                ? Objects.equals(i.service_id, r.s("service_id")) && Objects.equals(i.package_id, r.s("package_id"))
                : i.cart_inventory_id.equals(inv));
        if (item == null) {
            return status(10101, "This item is not in your cart");
        }
        c.items.remove(item);
        store().appointments.removeIf(a -> item.cart_inventory_id.equals(a.cart_inventory_id));
        return status(10100, "Deleted from cart");
    }

    /** sanhc/get_service_name: service_id and package_id lists of the guest's cart. Names, fees, sum. */
    Object serviceNames(Req r) {
        List<Object> data = new ArrayList<>(), data2 = new ArrayList<>();
        int sum = 0;
        for (String id : new LinkedHashSet<>(r.list("service_id"))) {
            if (store().service(id.trim()) != null) {
                int f = store().fees(id.trim(), null);
                sum += f;
                data.add(obj("service_id", id.trim(), "service_name", store().name(id.trim(), null), "fees", fees(f)));
            }
        }
        for (String id : new LinkedHashSet<>(r.list("package_id"))) {
            if (store().pkg(id.trim()) != null) {
                int f = store().fees(null, id.trim());
                sum += f;
                data2.add(obj("package_id", id.trim(), "package_name", store().name(null, id.trim()), "fees", fees(f)));
            }
        }
        if (data.isEmpty() && data2.isEmpty()) {
            return obj("status", 0, "msg", "No services or packages found", "data", data, "data2", data2, "sum", 0);
        }
        return obj("status", 1, "msg", "Found", "data", data, "data2", data2, "sum", sum);
    }

    /** sanhc/get_relative_names: token, user_id, person_id. */
    Object relativeNames(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        List<Person> relatives = store().relatives(u);
        if (relatives.isEmpty()) {
            return status(10101, "No relatives added");
        }
        return obj("status", 10100, "msg", "Found",
                "relative_name", relatives.stream().map(Patients::relativeRow).collect(Collectors.toList()));
    }

    /** sanhc/get_cart_count: token, user_id, person_id. */
    Object cartCount(Req r) {
        User u = user(r);
        return u == null ? expired() : obj("status", 10100, "msg", "Found", "count", store().cart(u).items.size());
    }

    /** sanhc/add_prescription (multipart): prescription (file), cart_id, person_id, token. */
    Object addPrescription(Req r) {
        User u = store().session(r.s("token"), null);
        if (u == null) {
            return expired();
        }
        String file = r.fileNames.get("prescription");
        if (file == null || file.isEmpty()) {
            return status(0, "No prescription file received");
        }
        store().cart(u).prescription = file;
        return status(1, "Prescription " + file + " added (" + r.files.get("prescription").length + " bytes)");
    }

    /** sanhc/add_relative_to_cart: token, user_id, person_id, relative_id, app_date, app_time. */
    Object relativeToCart(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        store().cart(u).relative_id = personOf(u, r.str("relative_id")).person_id;
        return status(10100, "Saved");
    }

    // ---------------------------------------------------------------- booking and payment

    /** Live bookings at one date and time for one person, one service or package, or one doctor. */
    private boolean clash(Appointment a, Appointment b) {
        return "N".equals(a.is_cancelled) && a.app_date.equals(b.app_date) && a.app_time.equals(b.app_time)
                && (a.person_id.equals(b.person_id)
                || Objects.equals(a.service_id, b.service_id) && Objects.equals(a.package_id, b.package_id)
                || store().doctorsOf(a.service_id, a.package_id).stream()
                .anyMatch(store().doctorsOf(b.service_id, b.package_id)::contains));
    }

    /** The slot of b is taken by another booking (but except). */
    private boolean slotTaken(Appointment b, Appointment except) {
        return store().appointments.stream().anyMatch(a -> a != except && a != b && clash(a, b));
    }

    /** "2024-05-01T00:00:00.000Z" or "2024-05-01" and "10:30" or "10:30:00"; null if not a date. */
    private static LocalDateTime parse(String date, String time) {
        try {
            return LocalDate.parse(date.substring(0, 10)).atTime(LocalTime.parse(time.substring(0, 5)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<Appointment> pending(User u) {
        return Store.all(store().appointments, a -> u.user_id.equals(a.user_id) && a.cart_inventory_id != null);
    }

    /**
     * sanhc/book_appointment (JSON): token, user_id, person_id, relative_id, timings [{app_date,
     * app_time, cart_inventory_id, relative_id}]. Books each cart item, unconfirmed until paid;
     * 10 when a slot is taken (nothing booked then). A new checkout replaces the unpaid bookings.
     */
    Object bookAppointment(Req r) {
        User u = user(r);
        if (u == null) {
            return status(0, "Session Expired");   // CheckOutActivity reads 0 as an expired session
        }
        Cart c = store().cart(u);
        JsonElement list = r.json.get("timings");
        Map<String, JsonObject> timings = new LinkedHashMap<>();   // the last one per cart item
        if (list != null && list.isJsonArray()) {
            for (JsonElement t : (JsonArray) list) {
                timings.put(t.getAsJsonObject().get("cart_inventory_id").getAsString(), t.getAsJsonObject());
            }
        }
        if (timings.isEmpty()) {
            return status(10101, "Nothing to book");
        }
        store().appointments.removeAll(pending(u));
        List<Appointment> made = new ArrayList<>();
        for (Map.Entry<String, JsonObject> t : timings.entrySet()) {
            CartItem item = Store.find(c.items, i -> i.cart_inventory_id.equals(t.getKey()));
            JsonObject o = t.getValue();
            LocalDateTime at = parse(o.has("app_date") ? o.get("app_date").getAsString() : "",
                    o.has("app_time") ? o.get("app_time").getAsString() : "");
            if (item == null) {
                return status(10101, "This item is not in your cart");
            }
            if (at == null || at.isBefore(LocalDateTime.now())) {
                return status(10, "Please choose a date and time in the future");
            }
            Appointment a = new Appointment();
            a.appointment_id = store().newId();
            a.user_id = u.user_id;
            String who = o.has("relative_id") ? o.get("relative_id").getAsString() : r.s("relative_id");
            a.person_id = personOf(u, who).person_id;
            a.service_id = item.service_id;
            a.package_id = item.package_id;
            a.app_date = at.toLocalDate().toString();
            a.app_time = at.toLocalTime().toString();
            a.cart_inventory_id = item.cart_inventory_id;
            if (slotTaken(a, null) || made.stream().anyMatch(b -> clash(b, a))) {
                return status(10, "The slot " + a.app_date + " " + a.app_time + " of "
                        + store().name(a.service_id, a.package_id) + " is booked already, please choose another time");
            }
            made.add(a);
        }
        store().appointments.addAll(made);
        return status(10100, made.size() + " appointment(s) booked");
    }

    /** sanhc/get_avg_time_date: token, user_id, person_id. The bookings waiting for payment. */
    Object bookedTimes(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        List<Appointment> list = pending(u);
        if (list.isEmpty()) {
            return status(10101, "No bookings waiting for payment");
        }
        return obj("status", 10100, "msg", "Found", "avg_date_time_data", list.stream().map(this::appointmentRow)
                .collect(Collectors.toList()));
    }

    /** Total of the unpaid bookings, less the coupon when it is applied. */
    private int amountDue(User u, boolean withCoupon) {
        int total = pending(u).stream().mapToInt(a -> store().fees(a.service_id, a.package_id)).sum();
        Coupon k = store().cart(u).coupon == null ? null
                : Store.find(store().coupons, x -> x.code.equals(store().cart(u).coupon));
        return withCoupon && k != null ? discounted(k, total) : total;
    }

    private static int discounted(Coupon k, int total) {
        return Math.max(0, total - total * k.percent / 100 - k.flat);
    }

    /** sanhc/fetch_coupon_code: coupon_code, token, user_id, person_id, fees. */
    Object coupon(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Coupon k = Store.find(store().coupons, x -> x.code.equalsIgnoreCase(r.str("coupon_code")));
        if (k == null) {
            return status(1, "Invalid coupon code");
        }
        // the unpaid bookings' total; before checkout, the cart total the app sends
        int total = !pending(u).isEmpty() ? amountDue(u, false)
                : r.str("fees").matches("\\d+") ? Integer.parseInt(r.str("fees")) : 0;
        if (total < k.min_total) {
            return status(1, "Coupon " + k.code + " is valid on orders of ₹" + k.min_total + " or more");
        }
        store().cart(u).coupon = k.code;
        return obj("status", 10007, "msg", "Coupon " + k.code + " applied",
                "disc_price", String.valueOf(discounted(k, total)));
    }

    /** The bookings become appointments: confirmed, paid as given, their items out of the cart. */
    private void confirm(User u, List<Appointment> bookings, String paid) {
        Cart c = store().cart(u);
        for (Appointment a : bookings) {
            c.items.removeIf(i -> i.cart_inventory_id.equals(a.cart_inventory_id));
            a.is_confirmed = "Y";
            a.is_paid = paid;
            a.cart_inventory_id = null;
        }
        c.coupon = null;
        c.prescription = null;
    }

    /**
     * sanhc/payment, three ways: form payment_mode_id 1 (cash: confirmed now, paid at the
     * clinic), form 2 (PayU order), JSON 5 (Razorpay order, amount in paise). Orders stay unpaid
     * until their transaction call.
     */
    Object payment(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        List<Appointment> bookings = pending(u);
        List<String> ids = bookings.stream().map(a -> a.appointment_id).collect(Collectors.toList());
        if (ids.isEmpty()) {
            return status(10101, "No booked appointments to pay for");
        }
        boolean coupon = "Y".equalsIgnoreCase(r.str("coupon_applied"));
        int due = amountDue(u, coupon);
        Person p = store().person(u.person_id);
        Order o = new Order();
        o.user_id = u.user_id;
        o.mode = r.str("payment_mode_id");
        o.coupon = coupon ? store().cart(u).coupon : null;
        switch (o.mode) {
            case "1":
                confirm(u, bookings, "N");
                return status(1, "Appointment Placed Successfully");
            case "5":
                int paise = r.str("amount").isEmpty() ? due * 100 : Integer.parseInt(r.str("amount"));
                o.order_id = "order_" + store().newId();
                o.amount = String.valueOf(paise / 100);
                o.appointments = ids;
                store().orders.put(o.order_id, o);
                return obj("status", 1, "msg", "Sanatorium: " + ids.size() + " appointment(s), ₹" + o.amount
                        + " of ₹" + due,
                        "order_id", obj("id", o.order_id, "currency", "INR", "amount", paise));
            case "2":
                o.order_id = "txn" + store().newId();
                o.amount = String.valueOf(due);
                o.appointments = ids;
                String product = "Sanatorium appointments";
                String name = p.first_name, email = u.email;
                o.hash = sha512(PAYU_KEY + "|" + o.order_id + "|" + o.amount + "|" + product + "|" + name + "|" + email
                        + "|" + u.user_id + "|" + u.person_id + "|" + o.order_id + "||||||" + PAYU_SALT);
                store().orders.put(o.order_id, o);
                return obj("status", 1, "msg", "Order made", "txnid", o.order_id, "amount", o.amount,
                        "productinfo", product, "firstname", name, "email", email,
                        "udf1", u.user_id, "udf2", u.person_id, "udf3", o.order_id,
                        "mkey", PAYU_KEY, "merchant_id", PAYU_MERCHANT, "hash", o.hash);
            default:
                return status(10101, "Unknown payment mode " + o.mode);
        }
    }

    /** Marks an order paid and confirms its bookings ("P" when only a part was paid); false when they are gone. */
    private boolean paid(Order o) {
        User u = Store.find(store().users, x -> x.user_id.equals(o.user_id));
        List<Appointment> bookings = Store.all(pending(u), a -> o.appointments.contains(a.appointment_id));
        if (bookings.isEmpty()) {
            return false;
        }
        int due = bookings.stream().mapToInt(a -> store().fees(a.service_id, a.package_id)).sum();
        Coupon k = o.coupon == null ? null : Store.find(store().coupons, x -> x.code.equals(o.coupon));
        confirm(u, bookings, Integer.parseInt(o.amount) < (k == null ? due : discounted(k, due)) ? "P" : "Y");
        o.paid = true;
        return true;
    }

    /** sanhc/transaction_of_orders_android (JSON): txnid, productinfo, udf3, hash, status ("0" = success). */
    Object payuTransaction(Req r) {
        Order o = store().orders.get(r.str("txnid"));
        if (o == null || !"2".equals(o.mode) || !o.hash.equals(r.str("hash"))) {
            return status(10101, "No such order");
        }
        if (o.paid) {
            return status(10100, "Order " + o.order_id + " is paid");
        }
        if (!"0".equals(r.str("status"))) {
            return status(10101, "Payment failed, order " + o.order_id + " is unpaid");
        }
        return paid(o) ? status(10100, "Order " + o.order_id + " is paid")
                : status(10101, "The bookings of order " + o.order_id + " were changed or paid otherwise");
    }

    /** sanhc/transaction_of_orders_razorpay: razorpay_order_id, _payment_id, _signature, coupon_applied. */
    Object razorpayTransaction(Req r) {
        Order o = store().orders.get(r.str("razorpay_order_id"));
        if (o == null || !"5".equals(o.mode)) {
            return status(10101, "No such order");
        }
        if (r.str("razorpay_payment_id").isEmpty()) {
            return status(10101, "Payment failed, order " + o.order_id + " is unpaid");
        }
        return o.paid || paid(o) ? status(10100, "Order " + o.order_id + " is paid")
                : status(10101, "The bookings of order " + o.order_id + " were changed or paid otherwise");
    }

    private static String sha512(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- appointments

    /** Landing.models.UpcommingAppointmentData (and the appointment models built on it). */
    private Map<String, Object> appointmentRow(Appointment a) {
        Person p = store().person(a.person_id);
        Store.Org o = store().orgOf(a.service_id, a.package_id);
        List<String> docs = store().doctorsOf(a.service_id, a.package_id);
        return obj("appointment_id", a.appointment_id, "org_id", o.org_id, "patient_id", a.person_id,
                "person_id", a.person_id, "user_id", a.user_id, "first_name", p.first_name,
                "service_id", a.service_id, "package_id", a.package_id,
                "service_name", a.service_id == null ? null : store().name(a.service_id, null),
                "package_name", a.package_id == null ? null : store().name(null, a.package_id),
                "fees", fees(store().fees(a.service_id, a.package_id)),
                "doc_name", docs.isEmpty() ? null : store().doctor(docs.get(0)).name,
                "app_date", a.app_date, "app_time", a.app_time, "is_paid", a.is_paid, "is_confirmed", a.is_confirmed,
                "is_attended", a.is_attended, "is_cancelled", a.is_cancelled, "cart_id", null,
                "corporate_name", o.corporate_name, "city", o.city, "state", o.state, "country", o.country);
    }

    /** Confirmed appointments of these persons: upcoming (not cancelled, from now) and past. */
    private List<List<Map<String, Object>>> split(List<String> personIds) {
        LocalDateTime now = LocalDateTime.now();
        List<Appointment> mine = Store.all(store().appointments,
                a -> personIds.contains(a.person_id) && "Y".equals(a.is_confirmed));
        List<Appointment> upcoming = Store.all(mine, a -> "N".equals(a.is_cancelled) && !Store.when(a).isBefore(now));
        List<Appointment> past = Store.all(mine, a -> !upcoming.contains(a));
        upcoming.sort(Comparator.comparing(Store::when));
        past.sort(Comparator.comparing(Store::when).reversed());
        return List.of(upcoming.stream().map(this::appointmentRow).collect(Collectors.toList()),
                past.stream().map(this::appointmentRow).collect(Collectors.toList()));
    }

    /** sanhc/list_patient_appointment: token, user_id, person_id. */
    Object appointments(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        String pid = personOf(u, r.str("person_id")).person_id;
        List<List<Map<String, Object>>> lists = split(List.of(pid));
        return obj("status", 10100, "msg", "Found", "upcoming_appointments", lists.get(0),
                "past_appointments", lists.get(1), "att_num", attended(pid), "pend_num", lists.get(0).size(),
                "new_appoint_data", lists.get(0));
    }

    private int attended(String personId) {
        return Store.all(store().appointments, a -> a.person_id.equals(personId) && "Y".equals(a.is_attended)).size();
    }

    /** sanhc/list_patient_appointment_old: token, user_id, person_id. The past ones. */
    Object pastAppointments(Req r) {
        User u = user(r);
        return u == null ? expired() : obj("status", 10100, "msg", "Found",
                "new_appoint_data", split(List.of(personOf(u, r.str("person_id")).person_id)).get(1));
    }

    /** sanhc/get_relative_appointments: token, user_id, person_id. Upcoming first, then past. */
    Object relativeAppointments(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        List<List<Map<String, Object>>> lists = split(store().relatives(u).stream().map(p -> p.person_id)
                .collect(Collectors.toList()));
        List<Map<String, Object>> all = new ArrayList<>(lists.get(0));
        all.addAll(lists.get(1));
        return all.isEmpty() ? status(10101, "No appointments of relatives")
                : obj("status", 10100, "msg", "Found", "new_appoint_data", all);
    }

    /** sanhc/appointment_count_attended: token, user_id, person_id. */
    Object attendedCount(Req r) {
        User u = user(r);
        return u == null ? expired()
                : obj("status", 10100, "msg", "Found", "count", attended(personOf(u, r.str("person_id")).person_id));
    }

    /** sanhc/appointment_count_not_attended: token, user_id, person_id. The upcoming ones. */
    Object pendingCount(Req r) {
        User u = user(r);
        return u == null ? expired() : obj("status", 10100, "msg", "Found",
                "count", split(List.of(personOf(u, r.str("person_id")).person_id)).get(0).size());
    }

    /** The user's appointment (self or a relative's) of the request's appointment_id, or null. */
    private Appointment appointment(User u, Req r) {
        return Store.find(store().appointments, a -> a.appointment_id.equals(r.str("appointment_id"))
                && u.user_id.equals(a.user_id) && "Y".equals(a.is_confirmed));
    }

    /** sanhc/set_single_app_details: token, user_id, appointment_id. */
    Object appointmentDetails(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Appointment a = appointment(u, r);
        return a == null ? status(10101, "No such appointment")
                : obj("status", 10100, "msg", "Found", "data", appointmentRow(a));
    }

    private static boolean within24h(LocalDateTime at) {
        return at.isBefore(LocalDateTime.now().plusHours(24));
    }

    /** sanhc/edit_appointment: token, user_id, appointment_id, app_date, app_time (+ is_* as shown). */
    Object editAppointment(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Appointment a = appointment(u, r);
        if (a == null || "Y".equals(a.is_cancelled)) {
            return status(10101, "No such appointment");
        }
        if (within24h(Store.when(a))) {
            return status(3, "Cannot Update. Appointments can be changed up to 24 hours before their time only");
        }
        LocalDateTime at = parse(r.str("app_date"), r.str("app_time"));
        if (at == null) {
            return status(10101, "Please choose a date and a time");
        }
        if (within24h(at)) {
            return status(3, "Please choose a time at least 24 hours ahead");
        }
        Appointment moved = new Appointment();
        moved.person_id = a.person_id;
        moved.service_id = a.service_id;
        moved.package_id = a.package_id;
        moved.app_date = at.toLocalDate().toString();
        moved.app_time = at.toLocalTime().toString();
        if (slotTaken(moved, a)) {
            return status(10, "This slot is already booked, please choose another date or time");
        }
        a.app_date = moved.app_date;
        a.app_time = moved.app_time;
        return status(10100, "Appointment moved to " + a.app_date + " " + a.app_time);
    }

    /** sanhc/cancel_appointment_patient: appointment_id, token, user_id. */
    Object cancelAppointment(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Appointment a = appointment(u, r);
        if (a == null || "Y".equals(a.is_cancelled)) {
            return status(10101, "Unable to cancel");
        }
        if (within24h(Store.when(a))) {
            return status(3, "You cannot cancel this appointment: it is less than 24 hours away");
        }
        a.is_cancelled = "Y";
        return status(10100, "Your Appointment is Cancelled");
    }

    // ---------------------------------------------------------------- reports and profile

    /** sanhc/fetch_reports: person_id, token, user_id. Newest first. */
    Object reports(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        String pid = personOf(u, r.str("person_id")).person_id;
        List<Report> list = Store.all(store().reports, x -> x.person_id.equals(pid));
        if (list.isEmpty()) {
            return status(0, "No reports yet");
        }
        list.sort(Comparator.comparing((Report x) -> x.date).reversed());
        return obj("status", 1, "msg", "Found", "list", list.stream().map(x -> obj("report_id", x.report_id,
                "corp_name", store().org(x.org_id).corporate_name, "report_name", x.report_name, "date", x.date,
                "link", server.root() + "reports/" + x.report_id)).collect(Collectors.toList()));
    }

    /** profile.models.patient.ProfileDetailsData */
    private static Map<String, Object> personRow(Person p) {
        return obj("person_id", p.person_id, "first_name", p.first_name, "gender", p.gender, "mobile", p.mobile,
                "email_id", p.email_id, "dob", p.dob, "img_link", p.img_link, "ID_type", p.ID_type,
                "ID_proof_no", p.ID_proof_no, "medical_id", p.medical_id, "addl1", p.addl1, "addl2", p.addl2,
                "addl3", p.addl3, "city", p.city, "state", p.state, "country", p.country, "pin", p.pin);
    }

    /** profile.models.relative.FetchRelativesData */
    private static Map<String, Object> relativeRow(Person p) {
        return obj("relative_id", p.relative_id, "person_id", p.person_id, "patient_id", p.patient_id,
                "first_name", p.first_name, "relation_type", p.relation_type, "gender", p.gender,
                "email_id", p.email_id, "mobile", p.mobile, "ID_type", p.ID_type, "ID_proof_no", p.ID_proof_no);
    }

    /** sanhc/get_person: person_id, token, user_id, type. The person (data) and relatives (data2). */
    Object profile(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        return obj("status", 10100, "msg", "Found", "data", personRow(personOf(u, r.str("person_id"))),
                "data2", store().relatives(u).stream().map(Patients::relativeRow).collect(Collectors.toList()));
    }

    /** A JSON body's value as text, or the old value when it is absent. */
    private static String text(JsonObject o, String key, String old) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? old : v.getAsString().trim();
    }

    /** sanhc/update_patient_profile (JSON, profile.models.patient.EditProfileData). */
    Object updateProfile(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        JsonObject b = r.json;
        Person p = store().person(u.person_id);
        String email = text(b, "email_id", p.email_id);
        if (email != null && !email.equalsIgnoreCase(u.email) && store().userByEmail(email) != null) {
            return status(10101, "This email is used by another account");
        }
        if (text(b, "first_name", p.first_name).isEmpty()) {
            return status(10101, "Name is required");
        }
        p.first_name = text(b, "first_name", p.first_name);
        p.gender = text(b, "gender", p.gender);
        p.mobile = text(b, "mobile", p.mobile);
        p.aadhar = text(b, "aadhar", p.aadhar);
        p.dob = text(b, "dob", p.dob);
        p.email_id = email;
        p.ID_proof_no = text(b, "ID_proof_no", p.ID_proof_no);
        p.ID_type = text(b, "ID_type", p.ID_type);
        p.medical_id = text(b, "medical_id", p.medical_id);
        p.insurance_company = text(b, "insurance_company", p.insurance_company);
        p.img_link = text(b, "img_link", p.img_link);
        p.addl1 = text(b, "addl1", p.addl1);
        p.addl2 = text(b, "addl2", p.addl2);
        p.addl3 = text(b, "addl3", p.addl3);
        p.city = text(b, "city", p.city);
        p.state = text(b, "state", p.state);
        // as sent, untrimmed: Edit Profile's country list keeps a leading space (" India")
        p.country = b.has("country") ? b.get("country").getAsString() : p.country;
        p.pin = text(b, "pin", p.pin);
        if (email != null) {
            u.email = email;
        }
        return status(10100, "Profile updated");
    }

    /** sanhc/add_relative_details (JSON): token, user_id, person_id and a list of RelativeAddData. */
    Object addRelative(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        List<Person> added = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                Person p = new Person();
                p.first_name = text(o, "relative_name1", "");
                p.relation_type = text(o, "relation_type", "");
                if (p.first_name.isEmpty() || p.relation_type.isEmpty()) {
                    return status(10101, "A relative needs a name and a relation");
                }
                p.gender = text(o, "relative_gender", null);
                p.email_id = text(o, "relative_email_id", null);
                p.mobile = text(o, "relative_mobile", null);
                p.aadhar = text(o, "relative_aadhar", null);
                p.ID_proof_no = text(o, "ID_proof_no", null);
                p.ID_type = text(o, "ID_type", null);
                added.add(p);
            }
        }
        if (added.isEmpty()) {
            return status(10101, "No relative to add");
        }
        for (Person p : added) {
            p.person_id = store().newId();
            p.relative_id = store().newId();
            p.patient_id = u.person_id;
            store().persons.add(p);
        }
        return status(10100, added.size() == 1 ? added.get(0).first_name + " added"
                : added.size() + " relatives added");
    }

    /** The user's relative with this person_id or relative_id, or null. */
    private Person relative(User u, String key, String id) {
        return Store.find(store().relatives(u), p -> id.equals(key.equals("person_id") ? p.person_id : p.relative_id));
    }

    /**
     * sanhc/update_relative: token, user_id, person_id (the relative's), first_name, mobile, gender,
     * email_id, relation_type, ID_proof_no, ID_type.
     */
    Object updateRelative(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Person p = relative(u, "person_id", r.str("person_id"));
        if (p == null || r.str("first_name").isEmpty()) {
            return status(10101, "Not able to update");
        }
        p.first_name = r.str("first_name");
        p.mobile = r.str("mobile");
        p.gender = r.str("gender");
        p.email_id = r.str("email_id");
        p.relation_type = r.str("relation_type");
        p.ID_proof_no = r.str("ID_proof_no");
        p.ID_type = r.str("ID_type");
        return status(10100, "Successful Updated");
    }

    /** sanhc/delete_relative_details: token, user_id, patient_id, relative_id. */
    Object deleteRelative(Req r) {
        User u = user(r);
        if (u == null) {
            return expired();
        }
        Person p = relative(u, "relative_id", r.str("relative_id"));
        if (p == null || !p.patient_id.equals(r.str("patient_id"))) {
            return status(10101, "Failed to Delete");
        }
        store().persons.remove(p);
        return status(10100, "Successful Deleted");
    }
}
