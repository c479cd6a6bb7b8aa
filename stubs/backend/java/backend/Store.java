/*
 * Part of the replacement for the app's backend (see BackendServer): the clinic's data read from
 * stubs/backend/data.json (organisations, doctors, services, packages, coupons, the seeded
 * patient) and what the app changes while the server runs (users, sessions, carts, bookings,
 * orders), all in memory.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static class Org {
        String org_id, corporate_name, addl1, addl2, addl3, city, state, country, from_time, to_time, lat, lng;
        List<String> images = new ArrayList<>();
    }

    static class Degree {
        String degree, college, year;
    }

    static class Doctor {
        String doc_id, name, org_id, department, exp, email_id, mobile, medical_id, photo;
        List<Degree> degrees = new ArrayList<>();
    }

    static class Service {
        String service_id, name, org_id, fees, mrp, start_time, end_time;
        int advance;
        List<String> doctors = new ArrayList<>();
    }

    static class Package {
        String package_id, name, org_id, price, mrp, start_time, end_time;
        int advance;
        List<String> services = new ArrayList<>();
    }

    static class Coupon {
        String code;
        int percent, flat, min_total;
    }

    static class User {
        String user_id, email, password, person_id;
    }

    /** A patient, or a patient's relative (relative_id, relation_type, patient_id set). */
    static class Person {
        String person_id, first_name, gender, mobile, email_id, dob, ID_type, ID_proof_no, medical_id,
                addl1, addl2, addl3, city, state, country, pin, img_link, aadhar, insurance_company,
                relation_type, relative_id, patient_id;
    }

    /** A booking; unconfirmed while its cart item waits for payment (cart_inventory_id set). */
    static class Appointment {
        String appointment_id, person_id, user_id, service_id, package_id, app_date, app_time,
                is_attended = "N", is_paid = "N", is_confirmed = "N", is_cancelled = "N", cart_inventory_id;
        Integer days, hours;
        String time;
    }

    static class Report {
        String report_id, person_id, org_id, report_name, date;
        int days;
    }

    static class CartItem {
        String cart_inventory_id, service_id, package_id;
    }

    static class Cart {
        String cart_id, prescription, coupon, relative_id;
        List<CartItem> items = new ArrayList<>();
    }

    /** A Razorpay or PayU order, unpaid until its transaction call reports success. */
    static class Order {
        String order_id, user_id, mode, amount, coupon, hash;
        List<String> appointments = new ArrayList<>();
        boolean paid;
    }

    // from data.json
    List<Org> organisations = new ArrayList<>();
    List<Doctor> doctors = new ArrayList<>();
    List<Service> services = new ArrayList<>();
    List<Package> packages = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Person> persons = new ArrayList<>();
    List<Appointment> appointments = new ArrayList<>();
    List<Report> reports = new ArrayList<>();
    // made while running
    transient Map<String, String> sessions = new HashMap<>();   // token -> user_id
    transient Map<String, Cart> carts = new HashMap<>();        // user_id -> cart
    transient Map<String, Order> orders = new HashMap<>();      // order id -> order
    transient int lastId = 10000;

    static Store load(Path file) {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.sessions = new HashMap<>();
            s.carts = new HashMap<>();
            s.orders = new HashMap<>();
            s.lastId = 10000;
            // seeded dates are offsets from now: days (at time) or hours (on the hour)
            LocalDateTime now = LocalDateTime.now();
            for (Appointment a : s.appointments) {
                LocalDateTime at = a.hours != null
                        ? now.plusHours(a.hours).truncatedTo(ChronoUnit.HOURS)
                        : LocalDate.now().plusDays(a.days).atTime(LocalTime.parse(a.time));
                a.app_date = at.toLocalDate().toString();
                a.app_time = at.toLocalTime().toString();
            }
            for (Report r : s.reports) {
                r.date = LocalDate.now().plusDays(r.days).toString();
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + file.toAbsolutePath(), e);
        }
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- look-ups

    static <T> T find(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    static <T> List<T> all(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    Org org(String id) {
        return find(organisations, o -> o.org_id.equals(id));
    }

    Doctor doctor(String id) {
        return find(doctors, d -> d.doc_id.equals(id));
    }

    Service service(String id) {
        return find(services, s -> s.service_id.equals(id));
    }

    Package pkg(String id) {
        return find(packages, p -> p.package_id.equals(id));
    }

    Person person(String id) {
        return find(persons, p -> p.person_id.equals(id));
    }

    User userByEmail(String email) {
        return find(users, u -> u.email.equalsIgnoreCase(email));
    }

    /** The user whose session this token is, if it is user_id's; else null. */
    User session(String token, String userId) {
        String owner = token == null ? null : sessions.get(token);
        return owner == null || (userId != null && !owner.equals(userId)) ? null
                : find(users, u -> u.user_id.equals(owner));
    }

    List<Person> relatives(User u) {
        return all(persons, p -> u.person_id.equals(p.patient_id));
    }

    Cart cart(User u) {
        return carts.computeIfAbsent(u.user_id, k -> {
            Cart c = new Cart();
            c.cart_id = newId();
            return c;
        });
    }

    /** Name, fees, advance and organisation of a service or package (cart item, booking). */
    String name(String serviceId, String packageId) {
        return serviceId != null ? service(serviceId).name : pkg(packageId).name;
    }

    int fees(String serviceId, String packageId) {
        return Integer.parseInt(serviceId != null ? service(serviceId).fees : pkg(packageId).price);
    }

    int advance(String serviceId, String packageId) {
        return serviceId != null ? service(serviceId).advance : pkg(packageId).advance;
    }

    Org orgOf(String serviceId, String packageId) {
        return org(serviceId != null ? service(serviceId).org_id : pkg(packageId).org_id);
    }

    /** The doctors who give a service, or all services of a package. */
    List<String> doctorsOf(String serviceId, String packageId) {
        if (serviceId != null) {
            return service(serviceId).doctors;
        }
        List<String> ids = new ArrayList<>();
        for (String s : pkg(packageId).services) {
            ids.addAll(service(s).doctors);
        }
        return ids;
    }

    static LocalDateTime when(Appointment a) {
        return LocalDate.parse(a.app_date).atTime(LocalTime.parse(a.app_time));
    }

    String reportText(String id) {
        Report r = find(reports, x -> x.report_id.equals(id));
        if (r == null) {
            return null;
        }
        return org(r.org_id).corporate_name + "\n" + r.report_name + "\nPatient: " + person(r.person_id).first_name
                + "\nDate: " + r.date + "\nReport id: " + r.report_id + "\n";
    }
}
