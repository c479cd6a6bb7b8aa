/*
 * Part of the replacement for the app's backend (see BackendServer): the endpoints of search,
 * booking pages and organisations, answered from the clinic's data in Store with the JSON names
 * the app's models read (search.searchModel.*, Booking.bkModels.*, search.model.OrgResponse,
 * OrgRespModel, OrgSearchResp, OrganisationActivity.OrgTopServResp).
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.status;

import backend.BackendServer.Req;
import backend.Store.Doctor;
import backend.Store.Org;
import backend.Store.Package;
import backend.Store.Service;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Catalog {
    private final BackendServer server;

    Catalog(BackendServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    // ---------------------------------------------------------------- rows, as the models read them

    /** search.searchModel.Organisation */
    private Map<String, Object> orgRow(Org o) {
        return obj("org_id", o.org_id, "corporate_name", o.corporate_name, "addl1", o.addl1, "addl2", o.addl2,
                "addl3", o.addl3, "city", o.city, "state", o.state, "from_time", o.from_time, "to_time", o.to_time);
    }

    /** ServicesList.DocList: a doctor under a service (data2); degrees as DocEduList. */
    private Map<String, Object> doctorRow(Doctor d) {
        return obj("doc_id", d.doc_id, "doc_name", d.name, "link", server.root() + d.photo, "exp", d.exp,
                "department", d.department, "doc_edu_list", degrees(d));
    }

    private List<Map<String, Object>> degrees(Doctor d) {
        return d.degrees.stream().map(g -> obj("degree", g.degree, "college", g.college, "year", g.year))
                .collect(Collectors.toList());
    }

    /** search.searchModel.ServicesList: a service where it is given, with its doctors. */
    private Map<String, Object> serviceRow(Service s) {
        Org o = store().org(s.org_id);
        List<Map<String, Object>> docs = new ArrayList<>();
        for (String id : s.doctors) {
            docs.add(doctorRow(store().doctor(id)));
        }
        return obj("service_id", s.service_id, "name", s.name, "corporate_name", o.corporate_name, "org_id", o.org_id,
                "addl1", o.addl1, "addl2", o.addl2, "addl3", o.addl3, "city", o.city, "state", o.state,
                "price", s.fees, "fees", s.fees, "mrp", s.mrp, "start_time", s.start_time, "end_time", s.end_time,
                "data2", docs);
    }

    /** Booking.bkModels.packg.PackagesData: a package with its services (data2). */
    private Map<String, Object> packageRow(Package p) {
        Org o = store().org(p.org_id);
        List<Map<String, Object>> services = new ArrayList<>();
        for (String id : p.services) {
            services.add(obj("service_id", id, "service_name", store().service(id).name));
        }
        return obj("package_id", p.package_id, "name", p.name, "corporate_name", o.corporate_name, "org_id", o.org_id,
                "addl1", o.addl1, "addl2", o.addl2, "addl3", o.addl3, "city", o.city, "state", o.state,
                "price", p.price, "mrp", p.mrp, "start_time", p.start_time, "end_time", p.end_time, "data2", services);
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * sanhc/search_organisation_service: {keyword, limit_ar:[limit, offset]} (SearchResponse) or
     * {keyword, org_id} (OrgSearchResp). Names containing the keyword, any case, one page of each
     * section (spec_services: one SpecServices per service of a doctor in a department the keyword names); status 0 when nothing matches at all.
     */
    Object search(Req r) {
        String key = r.str("keyword").toLowerCase();
        String orgId = r.s("org_id");
        List<String> limits = r.list("limit_ar");
        int limit = limits.size() > 0 ? (int) Double.parseDouble(limits.get(0)) : 10;
        int offset = limits.size() > 1 ? (int) Double.parseDouble(limits.get(1)) : 0;
        if (key.isEmpty()) {
            return status(0, "Please enter a keyword");
        }
        List<Service> services = Store.all(store().services,
                s -> s.name.toLowerCase().contains(key) && (orgId == null || s.org_id.equals(orgId)));
        List<Doctor> doctors = Store.all(store().doctors,
                d -> d.name.toLowerCase().contains(key) && (orgId == null || d.org_id.equals(orgId)));
        List<Org> orgs = Store.all(store().organisations,
                o -> o.corporate_name.toLowerCase().contains(key) && (orgId == null || o.org_id.equals(orgId)));
        List<Package> packages = Store.all(store().packages,
                p -> p.name.toLowerCase().contains(key) && (orgId == null || p.org_id.equals(orgId)));
        // specific services: the services of the doctors whose department (speciality) the keyword names
        List<Object> specs = Store.all(store().services, s -> s.doctors.stream()
                .anyMatch(id -> store().doctor(id).department.toLowerCase().contains(key))
                && (orgId == null || s.org_id.equals(orgId))).stream()
                .map(s -> obj("service_id", s.service_id, "service_name", s.name)).collect(Collectors.toList());
        int size = Math.max(Math.max(Math.max(services.size(), doctors.size()), Math.max(orgs.size(), packages.size())),
                specs.size());
        if (size == 0) {
            return status(0, "No result found");
        }
        return obj("status", 1, "msg", "Found", "size", size,
                "service", page(services, offset, limit).stream()
                        .map(s -> obj("service_id", s.service_id, "service_name", s.name)).collect(Collectors.toList()),
                "spec_services", specs,
                "doctor", page(doctors, offset, limit).stream()
                        .map(d -> obj("doc_id", d.doc_id, "first_name", d.name)).collect(Collectors.toList()),
                "organisation", page(orgs, offset, limit).stream().map(this::orgRow).collect(Collectors.toList()),
                "package_list", page(packages, offset, limit).stream()
                        .map(p -> obj("pkg_id", p.package_id, "name", p.name)).collect(Collectors.toList()));
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
    }

    /**
     * sanhc/search_service_doctor: service_id. Where the service is given: this one first, then
     * the same service at the other organisations (SpecServices, 10007).
     */
    Object serviceDoctors(Req r) {
        Service s = store().service(r.str("service_id"));
        if (s == null) {
            return status(0, "No such service");
        }
        List<Object> rows = new ArrayList<>();
        rows.add(serviceRow(s));
        for (Service other : store().services) {
            if (other != s && other.name.equalsIgnoreCase(s.name)) {
                rows.add(serviceRow(other));
            }
        }
        return obj("status", 10007, "msg", "Found", "services", rows);
    }

    /** sanhc/search_service_doctor_ease: person_id = a doctor's id. The doctor's services. */
    Object doctorServices(Req r) {
        String id = r.str("person_id");
        if (store().doctor(id) == null) {
            return status(0, "No such doctor");
        }
        return obj("status", 10007, "msg", "Found", "services", Store.all(store().services, s -> s.doctors.contains(id))
                .stream().map(this::serviceRow).collect(Collectors.toList()));
    }

    /** sanhc/doctor_details: doctor_id (ServicesList.DocResp); spec is the degrees as JSON text. */
    Object doctorDetails(Req r) {
        Doctor d = store().doctor(r.str("doctor_id"));
        if (d == null) {
            return status(10101, "Doctor details not found");
        }
        String spec = new Gson().toJson(obj("items", degrees(d)));
        return obj("status", 10100, "msg", "Found", "data", obj("doc_id", d.doc_id, "name", d.name,
                "link", server.root() + d.photo, "spec", spec, "exp", d.exp, "department", d.department,
                "email_id", d.email_id, "mobile", d.mobile, "medical_id", d.medical_id));
    }

    /** sanhc/search_packages: package_id (PackagesResponse, 10007; an unknown id gives no data). */
    Object packageDetails(Req r) {
        Package p = store().pkg(r.str("package_id"));
        List<Object> data = new ArrayList<>();
        if (p != null) {
            data.add(packageRow(p));
        }
        return obj("status", 10007, "msg", p == null ? "No such package" : "Found", "data", data);
    }

    /** sanhc/search_organisation_card: org_id (OrgResponse, status 1). */
    Object organisationCard(Req r) {
        Org o = store().org(r.str("org_id"));
        return o == null ? status(0, "No such organisation") : obj("status", 1, "msg", "Found", "org", orgRow(o));
    }

    /** sanhc/search_organisation_all: org_id. The organisation's services and packages (10007). */
    Object organisationAll(Req r) {
        String id = r.str("org_id");
        if (store().org(id) == null) {
            return status(0, "No such organisation");
        }
        return obj("status", 10007, "msg", "Found",
                "services", Store.all(store().services, s -> s.org_id.equals(id)).stream()
                        .map(this::serviceRow).collect(Collectors.toList()),
                "packages", Store.all(store().packages, p -> p.org_id.equals(id)).stream()
                        .map(this::packageRow).collect(Collectors.toList()));
    }

    /** sanhc/landing_result_search: person_id (a doctor), service_id (BookingResponseByIds, 1). */
    Object serviceByDoctor(Req r) {
        Service s = store().service(r.str("service_id"));
        if (s == null || !s.doctors.contains(r.str("person_id"))) {
            return status(0, "No result found");
        }
        List<Object> data = new ArrayList<>();
        data.add(serviceRow(s));
        return obj("status", 1, "msg", "Found", "data", data);
    }

    /** sanhc/fetch_organisation_profile: org_id (OrgRespModel, 1); counts from the data. */
    Object organisationProfile(Req r) {
        Org o = store().org(r.str("org_id"));
        if (o == null) {
            return status(0, "No such organisation");
        }
        List<String> links = o.images.stream().map(i -> server.root() + i).collect(Collectors.toList());
        String cord = new Gson().toJson(List.of(o.lat, o.lng));
        Map<String, Object> data = orgRow(o);
        data.put("country", o.country);
        data.put("links", links);
        data.put("cord_string", cord);
        return obj("status", 1, "msg", "Found",
                "doc_num", Store.all(store().doctors, d -> d.org_id.equals(o.org_id)).size(),
                "service_num", Store.all(store().services, s -> s.org_id.equals(o.org_id)).size(),
                "data", data);
    }

    /** sanhc/organisation_top_services: org_id. Its 5 most booked services; value = bookings. */
    Object topServices(Req r) {
        String id = r.str("org_id");
        if (store().org(id) == null) {
            return status(0, "No such organisation");
        }
        List<Service> services = Store.all(store().services, s -> s.org_id.equals(id));
        Map<String, Long> booked = store().appointments.stream().filter(a -> a.service_id != null)
                .collect(Collectors.groupingBy(a -> a.service_id, Collectors.counting()));
        services.sort(Comparator.comparing((Service s) -> -booked.getOrDefault(s.service_id, 0L)));
        return obj("status", 1, "msg", "Found", "data", page(services, 0, 5).stream()
                .map(s -> obj("service_id", s.service_id,
                        "value", String.valueOf(booked.getOrDefault(s.service_id, 0L))))
                .collect(Collectors.toList()));
    }
}
