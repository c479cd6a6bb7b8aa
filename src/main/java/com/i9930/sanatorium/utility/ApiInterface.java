/*
 * Declares the app's HTTP API as a Retrofit interface: Retrofit implements each method, and
 * calling one only builds a Call, which sends its POST when the caller executes or enqueues it.
 * Every path is relative, so Retrofit appends it to the path of the base URL. Form methods send
 * each @Field as a form-encoded pair. @Body methods turn one object into the request body through
 * the Retrofit instance's converter, which is Gson JSON in RetrofitClientInstance. Several
 * endpoints are declared more than once with different argument or reply types, so the caller
 * chooses the request and reply shape by choosing the method. Calls that need a session send token
 * as a form field or multipart part, not as a header.
 */
package com.i9930.sanatorium.utility;

import com.i9930.sanatorium.Booking.BookingPackageAdapter;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.Booking.bkModels.BookingResponseByIds;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesResponse;
import com.i9930.sanatorium.Landing.adapter.PatientReportResponse;
import com.i9930.sanatorium.Landing.models.AppointmentCountResponse;
import com.i9930.sanatorium.Landing.models.EditUpcommingApptsResponse;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentResponse;
import com.i9930.sanatorium.Login.models.ForgotPasswordResponse;
import com.i9930.sanatorium.Login.models.GoogleEmailResponse;
import com.i9930.sanatorium.Login.models.LoginResponse;
import com.i9930.sanatorium.OrgRespModel;
import com.i9930.sanatorium.OrgSearchResp;
import com.i9930.sanatorium.OrganisationActivity;
import com.i9930.sanatorium.appointment.adapter.UpcommingAppointmentAdapter;
import com.i9930.sanatorium.appointment.models.NewAppointResponse;
import com.i9930.sanatorium.appointment.models.SaveEditedUpcommingApptsResponse;
import com.i9930.sanatorium.cart.CacheModels.ServiceIdResponse;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.cart.CartAdapter;
import com.i9930.sanatorium.cart.Timing;
import com.i9930.sanatorium.cart.cartModels.DeleteFromCart;
import com.i9930.sanatorium.cart.cartModels.FetchCartData;
import com.i9930.sanatorium.cart.cartModels.RelativeNameResponse;
import com.i9930.sanatorium.cart.required.AddCacheDataToCartByPackageId;
import com.i9930.sanatorium.cart.required.AddCacheDataToCartByServiceId;
import com.i9930.sanatorium.checkout.CheckOutActivity;
import com.i9930.sanatorium.checkout.model.AvgDateTimeResponse;
import com.i9930.sanatorium.checkout.model.PaymentBody;
import com.i9930.sanatorium.payment.CodModels.CodResponse;
import com.i9930.sanatorium.payment.payModels.PayuPaymentResponse;
import com.i9930.sanatorium.payment.payModels.TransactionOfOrdersResponse;
import com.i9930.sanatorium.payment.payModels.UpdateStatusData;
import com.i9930.sanatorium.payment.razorPay.RazorPayResponse;
import com.i9930.sanatorium.profile.models.patient.EditProfileData;
import com.i9930.sanatorium.profile.models.patient.EditProfileResponse;
import com.i9930.sanatorium.profile.models.patient.ProfileDetailsResponse;
import com.i9930.sanatorium.profile.models.relative.AddRelativeResponse;
import com.i9930.sanatorium.profile.models.relative.DeleteRelative;
import com.i9930.sanatorium.profile.models.relative.UpdateRelativeResponse;
import com.i9930.sanatorium.register.RegisterResponse;
import com.i9930.sanatorium.search.model.AddCartData;
import com.i9930.sanatorium.search.model.OrgResponse;
import com.i9930.sanatorium.search.model.SearchRequestData;
import com.i9930.sanatorium.search.searchModel.SearchResponse;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.search.searchModel.SpecServices;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The methods hold no state, so one Retrofit-built implementation can serve every call. Each
 * returned Call can be executed only once; use clone() to send the same request again.
 */
public interface ApiInterface {

    // register
    @FormUrlEncoded
    @POST("sanhc/register_new_user")
    Call<RegisterResponse> registerUser(
            @Field("first_name") String name,
            @Field("username") String email,
            @Field("password") String password,
            @Field("confirmPassword") String cPas,
            @Field("type") String type

    );

    // login
    @FormUrlEncoded
    @POST("sanhc/login")
    Call<LoginResponse> loginUser(
            @Field("username") String username,
            @Field("password") String password
    );

    // login with google
    @FormUrlEncoded
    @POST("sanhc/login_by_google")
    Call<GoogleEmailResponse> getEmailFromGoogle(
            @Field("username") String emailAddress
    );

    /**
     * Overload on the same endpoint that also sends first_name. Java picks it by argument count,
     * and the one-argument form sends only username.
     */
    @FormUrlEncoded
    @POST("sanhc/login_by_google")
    Call<GoogleEmailResponse> getEmailFromGoogle(
            @Field("username") String emailAddress,
            @Field("first_name") String fname
    );

    /**
     * The address goes in a field named email, while registerUser and loginUser send the address
     * as username.
     */
    @FormUrlEncoded
    @POST("sanhc/forgotPasswordEmail")
    Call<ForgotPasswordResponse> forgotEmail(
            @Field("email") String email
    );

    /**
     * Sends doctor_id as its only field and parses the reply into the nested type
     * ServicesList.DocResp.
     */
    @FormUrlEncoded
    @POST("sanhc/doctor_details")
    Call<ServicesList.DocResp> getDocDetails(
            @Field("doctor_id") String docId
    );

    /**
     * The request object becomes the JSON body. getOrgProfileSearchRes posts to this same URL but
     * uses a different request class and parses the reply as OrgSearchResp instead of
     * SearchResponse.
     */
    @POST("sanhc/search_organisation_service")
    Call<SearchResponse> getSearchContent(
            @Body SearchRequestData request_data
    );

    @POST("sanhc/search_organisation_service")
    Call<OrgSearchResp> getOrgProfileSearchRes(
            @Body OrganisationActivity.SearchData request_data
    );

    /**
     * First of three calls on sanhc/payment. This form version parses the reply as
     * PayuPaymentResponse, and price goes out exactly as the string the caller passes.
     */
    @FormUrlEncoded
    @POST("sanhc/payment")
    Call<PayuPaymentResponse> getPayResponse(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id,
            @Field("payment_mode_id") String payment_mode_id,
            @Field("price") String price
    );

    /**
     * Unlike its two form siblings on the same payment URL, this sends a JSON object built from
     * PaymentBody and reads the reply as RazorPayResponse.
     */
    @POST("sanhc/payment")
    Call<RazorPayResponse> getRazorPayResponse(
            @Body PaymentBody request_data
    );

    @FormUrlEncoded
    @POST("sanhc/payment")
    Call<CodResponse> getCodResponse(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id,
            @Field("payment_mode_id") String payment_mode_id,
            @Field("price") String price,
            @Field("coupon_applied") String coupon
    );

    /**
     * The coupon check reuses CodResponse as its reply type, and fees is sent as given, so passing
     * "500" sends fees=500.
     */
    @FormUrlEncoded
    @POST("sanhc/fetch_coupon_code")
    Call<CodResponse> applyCopounCode(
            @Field("coupon_code") String code,
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id,
            @Field("fees") String fees

    );

    /**
     * The token, user_id and person_id triple identifies the session and person whose cart is
     * read. The count and appointment-list calls below send the same three fields.
     */
    @FormUrlEncoded
    @POST("sanhc/fetch_cart")
    Call<FetchCartData> fetchCartData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id
    );

    /**
     * Deletion sends a JSON body of CartAdapter.DeleteCartItem rather than form fields.
     */
    @POST("sanhc/delete_from_cart")
    Call<DeleteFromCart> deleteCartData(
            @Body CartAdapter.DeleteCartItem requestData
    );

    /**
     * First of five declarations on sanhc/add_into_cart. This one and addToCartWithPackage differ
     * only in the body class, and both send it as JSON.
     */
    @POST("sanhc/add_into_cart")
    Call<AddToCartResponse> addToCartWithService(
            @Body AddCartData requestData
    );

    @POST("sanhc/add_into_cart")
    Call<AddToCartResponse> addToCartWithPackage(
            @Body BookingPackageAdapter.AddCartData requestData
    );


    /**
     * Each array element is sent as its own repeated field, so {"3","7"} becomes
     * service_id=3&service_id=7, and a null array sends no field.
     */
    @FormUrlEncoded
    @POST("sanhc/add_into_cart")
    Call<AddToCartResponse> addToCart(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId,
            @Field("service_id") String serviceId[],
            @Field("package_id") String packageId[]
    );

    /**
     * Posts an AddCacheDataToCartByServiceId body. Its package counterpart follows, and both parse
     * the reply as AddToCartResponse, like the other add_into_cart variants.
     */
    @POST("sanhc/add_into_cart")
    Call<AddToCartResponse> addToCartFromCacheWithService(
            @Body AddCacheDataToCartByServiceId requestData
    );

    @POST("sanhc/add_into_cart")
    Call<AddToCartResponse> addToCartFromCacheWithPackage(
            @Body AddCacheDataToCartByPackageId requestData
    );

    /**
     * Form lookup that sends person_id and a single service_id string.
     */
    @FormUrlEncoded
    @POST("sanhc/landing_result_search")
    Call<BookingResponseByIds> getBookingById(
            @Field("person_id") String personId,
            @Field("service_id") String serviceId
    );

    @FormUrlEncoded
    @POST("sanhc/fetch_organisation_profile")
    Call<OrgRespModel> getOrgProfile(
            @Field("org_id") String org_id
    );

    /**
     * The reply type is nested inside OrganisationActivity.
     */
    @FormUrlEncoded
    @POST("sanhc/organisation_top_services")
    Call<OrganisationActivity.OrgTopServResp> getOrganisationTopServices(
            @Field("org_id") String org_id
    );

    @FormUrlEncoded
    @POST("sanhc/search_packages")
    Call<PackagesResponse> getPackageContent(
            @Field("package_id") String packageId
    );

    /**
     * org_id is the only field. getOrgProfile, getOrganisationTopServices and getOrgServices send
     * that same single field to other endpoints.
     */
    @FormUrlEncoded
    @POST("sanhc/search_organisation_card")
    Call<OrgResponse> getOrgCards(
            @Field("org_id") String org_id
    );

    /**
     * This call and the next two share SpecServices as their reply type, so one model parses
     * results looked up by service_id, by person_id through the _ease endpoint, or by org_id.
     */
    @FormUrlEncoded
    @POST("sanhc/search_service_doctor")
    Call<SpecServices> getDoctorServices(
            @Field("service_id") String serviceId
    );


    @FormUrlEncoded
    @POST("sanhc/search_service_doctor_ease")
    Call<SpecServices> getDoctorServicesEase(
            @Field("person_id") String personId
    );

    @FormUrlEncoded
    @POST("sanhc/search_organisation_all")
    Call<SpecServices> getOrgServices(
            @Field("org_id") String org_id
    );

    /**
     * cartCount reuses AppointmentCountResponse, the reply type of the two appointment-count calls
     * after it.
     */
    @FormUrlEncoded
    @POST("sanhc/get_cart_count")
    Call<AppointmentCountResponse> cartCount(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    @FormUrlEncoded
    @POST("sanhc/appointment_count_attended")
    Call<AppointmentCountResponse> appointmentCount(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    /**
     * Attended and not-attended counts come from separate endpoints that take identical fields.
     */
    @FormUrlEncoded
    @POST("sanhc/appointment_count_not_attended")
    Call<AppointmentCountResponse> pendingAppointmentCount(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    /**
     * Form fields follow parameter order, appointment_id first and then token and user_id. The
     * reply type is shared with the edit calls below.
     */
    @FormUrlEncoded
    @POST("sanhc/cancel_appointment_patient")
    Call<SaveEditedUpcommingApptsResponse> cancelAppts(
            @Field("appointment_id") String apptId,
            @Field("token") String token,
            @Field("user_id") String user_id
    );

    /**
     * Relative, current and old appointment lists all parse into NewAppointResponse and take the
     * same session triple.
     */
    @FormUrlEncoded
    @POST("sanhc/get_relative_appointments")
    Call<NewAppointResponse> relativeAppointData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    @FormUrlEncoded
    @POST("sanhc/list_patient_appointment")
    Call<NewAppointResponse> newAppointData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    @FormUrlEncoded
    @POST("sanhc/list_patient_appointment_old")
    Call<NewAppointResponse> pastAppointData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    /**
     * Same endpoint as newAppointData, but parsed into UpcommingAppointmentResponse. Gson fills
     * only the fields this class declares and leaves the rest at their defaults.
     */
    @FormUrlEncoded
    @POST("sanhc/list_patient_appointment")
    Call<UpcommingAppointmentResponse> uppcomingAppointData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String personId
    );

    /**
     * Form twin of setDateAndTimeOfPatient, which posts an AddDateTime JSON body to the same URL.
     */
    @FormUrlEncoded
    @POST("sanhc/set_single_app_details")
    Call<EditUpcommingApptsResponse> setDateAndTimeOfPatient1(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("appointment_id") String appId
    );

    /**
     * Sends the date, the time and four status flags as strings. The JSON overload with the same
     * name goes to a different path, edit_patient_time_date.
     */
    @FormUrlEncoded
    @POST("sanhc/edit_appointment")
    Call<SaveEditedUpcommingApptsResponse> saveDateAndTimeOfPatient(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("appointment_id") String appId,
            @Field("app_date") String appDate,
            @Field("app_time") String appTime,
            @Field("is_paid") String isPaid,
            @Field("is_attended") String isAttended,
            @Field("is_confirmed") String isConfirmed,
            @Field("is_cancelled") String isCancelled
    );


    @POST("sanhc/edit_patient_time_date")
    Call<SaveEditedUpcommingApptsResponse> saveDateAndTimeOfPatient(
            @Body UpcommingAppointmentAdapter.SaveAddDateTime request_data
    );

    @POST("sanhc/set_single_app_details")
    Call<EditUpcommingApptsResponse> setDateAndTimeOfPatient(
            @Body UpcommingAppointmentAdapter.AddDateTime request_data
    );

    /**
     * Unlike most session calls, person_id comes first and an extra type field is sent.
     */
    @FormUrlEncoded
    @POST("sanhc/get_person")
    Call<ProfileDetailsResponse> getProfileDetails(
            @Field("person_id") String person_id,
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("type") String type
    );

    /**
     * Sends a relative together with an appointment date and time to add_relative_to_cart, and
     * reuses CodResponse as the reply type.
     */
    @FormUrlEncoded
    @POST("sanhc/add_relative_to_cart")
    Call<CodResponse> setCartInfoForReativeName(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id,
            @Field("relative_id") String relativeId,
            @Field("app_date") String appDate,
            @Field("app_time") String app_time
    );

    @FormUrlEncoded
    @POST("sanhc/get_relative_names")
    Call<RelativeNameResponse> getRelativeName(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id
    );

    /**
     * The field name includes the brackets, so the array {"4","9"} goes out as two package_id[]
     * pairs with the brackets form-encoded. addToCart, by contrast, uses the plain name
     * service_id.
     */
    @FormUrlEncoded
    @POST("sanhc/get_service_name")
    Call<ServiceIdResponse> fetchProductsByIdsPkg(
            @Field("package_id[]") String packge_id[]

    );

    /**
     * JSON alternative on the same URL that posts a CartActivity.WithoutLoginData body.
     */
    @POST("sanhc/get_service_name")
    Call<ServiceIdResponse> fetchProductsByIds(
            @Body CartActivity.WithoutLoginData request_data
    );

    /**
     * The unnamed file part must already carry its own form-data name and file name, because
     * Retrofit sends a MultipartBody.Part as it is. The other three parts take their names from
     * the annotations.
     */
    @Multipart
    @POST("sanhc/add_prescription")
    Call<CodResponse> uploadPresc(
            @Part MultipartBody.Part file,
            @Part("cart_id") RequestBody cart_id,
            @Part("person_id") RequestBody person_id,
            @Part("token") RequestBody token

    );

    @FormUrlEncoded
    @POST("sanhc/get_avg_time_date")
    Call<AvgDateTimeResponse> getAvgDateTimeData(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id
    );

    /**
     * Names the owner with patient_id rather than person_id, together with the relative_id to
     * delete.
     */
    @FormUrlEncoded
    @POST("sanhc/delete_relative_details")
    Call<DeleteRelative> deleteRelative(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("patient_id") String patientId,
            @Field("relative_id") String relativeId
    );

    /**
     * The argument named relativeId is sent as person_id.
     */
    @FormUrlEncoded
    @POST("sanhc/update_relative")
    Call<UpdateRelativeResponse> updateRelativeData(
            @Field("token") String token,
            @Field("user_id") String userId,
            @Field("person_id") String relativeId,
            @Field("first_name") String name,
            @Field("mobile") String mobile,
            @Field("gender") String gender,
            @Field("email_id") String email,
            @Field("relation_type") String type,
            @Field("ID_proof_no") String proofNumber,
            @Field("ID_type") String proofType
    );

    /**
     * AddRelativeResponse serves as both the request body and the reply type, so its fields go out
     * as JSON.
     */
    @POST("sanhc/add_relative_details")
    Call<AddRelativeResponse> addRelativeData(
            @Body AddRelativeResponse request_data
    );

    @POST("sanhc/update_patient_profile")
    Call<EditProfileResponse> updateProfileDetails(
            @Body EditProfileData request_data
    );

    /**
     * Each Timing in the list is sent as its own timings field holding the element's string form,
     * so an empty list sends no timings field at all.
     */
    @FormUrlEncoded
    @POST("sanhc/book_appointment")
    Call<CodResponse> bookAppointments(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("person_id") String person_id,
            @Field("relative_id") String relativeId,
            @Field("timings") List<Timing> timings
    );


    /**
     * JSON overload on the same path, selected when the argument is a DataForCheckOut.
     */
    @POST("sanhc/book_appointment")
    Call<CodResponse> bookAppointments(
            @Body CheckOutActivity.DataForCheckOut request_data
    );

    @POST("sanhc/transaction_of_orders_android")
    Call<TransactionOfOrdersResponse> transactionOfOrders(
            @Body UpdateStatusData updateStatusData
    );

    /**
     * Same name as the JSON method above but a different path: the Razorpay order id, payment id
     * and signature go as form fields together with coupon_applied.
     */
    @FormUrlEncoded
    @POST("sanhc/transaction_of_orders_razorpay")
    Call<TransactionOfOrdersResponse> transactionOfOrders(
            @Field("razorpay_order_id") String orderId,
            @Field("razorpay_payment_id") String paymentId,
            @Field("razorpay_signature") String signature,
            @Field("coupon_applied") String coupon
    );

    /**
     * Sends person_id before token and user_id.
     */
    @FormUrlEncoded
    @POST("sanhc/fetch_reports")
    Call<PatientReportResponse> getPatientReports(
            @Field("person_id") String personId,
            @Field("token") String token,
            @Field("user_id") String user_id
    );
}
