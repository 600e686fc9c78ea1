/*
 * Declares the Retrofit service contract the app uses to reach its backend: each method binds one
 * HTTP verb and relative path to a typed Call, and request and response bodies are converted by
 * whatever converter the Retrofit instance was built with. Callers get an implementation from
 * Retrofit.create, then execute or enqueue each returned Call once. Apart from signup, login and a
 * few chat-deletion calls, every method takes the caller's Authorization value as a header
 * argument, so the token must be passed into each call. Endpoints are grouped by path prefix:
 * user, user-request, user-stories, user-match, user-chat and others.
 */
package io.successive.app.hushh.retroClient;

import io.successive.app.hushh.dataModel.LikedDataModel;
import io.successive.app.hushh.dataModel.ReportDataModel;
import io.successive.app.hushh.pojoModel.AddMatchProfileResponse;
import io.successive.app.hushh.pojoModel.DeleteMatchedProfile;
import io.successive.app.hushh.pojoModel.DeleteMatchedResponse;
import io.successive.app.hushh.pojoModel.DeleteProfile;
import io.successive.app.hushh.pojoModel.LikedResponse;
import io.successive.app.hushh.pojoModel.MatchUserList;
import io.successive.app.hushh.pojoModel.MatchUserModel;
import io.successive.app.hushh.pojoModel.ReportResponse;
import io.successive.app.hushh.pojoModel.UpdateMatchProfileResponse;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectResponse;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockResponse;
import io.successive.app.hushh.pojoModel.blockedUsers.BlockUsersResponse;
import io.successive.app.hushh.pojoModel.changePassword.ChangePasswordRequest;
import io.successive.app.hushh.pojoModel.changePassword.ChangePasswordResponse;
import io.successive.app.hushh.pojoModel.customNotify.CustomNotifcationRequest;
import io.successive.app.hushh.pojoModel.customNotify.CustomNotifcationResponse;
import io.successive.app.hushh.pojoModel.deleteChat.DeleteChatRequest;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryRequest;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryResponse;
import io.successive.app.hushh.pojoModel.filterPassword.SetPasswordRequest;
import io.successive.app.hushh.pojoModel.filterPassword.SetPasswordResponse;
import io.successive.app.hushh.pojoModel.forgot.ForgetResponse;
import io.successive.app.hushh.pojoModel.forgot.ForgotRequest;
import io.successive.app.hushh.pojoModel.friendList.FriendListResponse;
import io.successive.app.hushh.pojoModel.getChat.GetChatResponse;
import io.successive.app.hushh.pojoModel.getMatchedProfileList;
import io.successive.app.hushh.pojoModel.likeList.LikeListResponse;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeRequest;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeResponse;
import io.successive.app.hushh.pojoModel.login.LoginRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.nearBy.NearByRequest;
import io.successive.app.hushh.pojoModel.nearBy.NearByResponse;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusRequest;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusResponse;
import io.successive.app.hushh.pojoModel.playStories.PlayStoryResponse;
import io.successive.app.hushh.pojoModel.profile.FriendProfileResponse;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.requests.RequestsResponse;
import io.successive.app.hushh.pojoModel.searchByName.SearchRequest;
import io.successive.app.hushh.pojoModel.searchByName.SearchResponse;
import io.successive.app.hushh.pojoModel.seenLikeList.SeenResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.GetSeenListResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryRequest;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequestResponse;
import io.successive.app.hushh.pojoModel.settings.AppSettingRequest;
import io.successive.app.hushh.pojoModel.settings.AppSettingsResponse;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetRequest;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetResponse;
import io.successive.app.hushh.pojoModel.settings.SettingGetResponse;
import io.successive.app.hushh.pojoModel.signup.SignupResponse;
import io.successive.app.hushh.pojoModel.storiesPostGet.AddStoriesResponse;
import io.successive.app.hushh.pojoModel.storiesPostGet.GetStoriesResponse;
import io.successive.app.hushh.pojoModel.updateProfile.ChangePicResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RetroInterface {

    /**
     * Registration goes out as multipart form data: each named RequestBody becomes a form field
     * under exactly the quoted part name, so the casing (Name, Device_id, User_lat) must stay as
     * written. The image part carries its own field name and filename inside MultipartBody.Part.
     * Retrofit leaves a null part out of the request instead of sending it empty.
     */
    @Multipart
    @POST("user/signup")
    Call<SignupResponse> updateUser(
            @Part("Name") RequestBody name,
            @Part("Email") RequestBody email,
            @Part("Password") RequestBody pass,
            @Part("Dob") RequestBody dob,
            @Part("Gender") RequestBody gender,
            @Part("City") RequestBody city,
            @Part("Country") RequestBody country,
            @Part MultipartBody.Part image,
            @Part("Device_id") RequestBody deviceId,
            @Part("Device_type") RequestBody deviceType,
            @Part("User_lat") RequestBody lat,
            @Part("User_long") RequestBody lang,
            @Part("referral_code") RequestBody referralCode
    );

    /**
     * Takes no Authorization header; the request object is serialized as the JSON body by the
     * configured converter.
     */
    @POST("user/login")
    Call<LoginResponse> loginUser(@Body LoginRequest loginRequest);

    /**
     * The Authorization argument is sent as a header even on this recovery call; Retrofit omits
     * the header when the value is null.
     */
    @POST("user/forgot")
    Call<ForgetResponse> forgotPassword(
            @Body ForgotRequest forgotRequest,
            @retrofit2.http.Header("Authorization") String authorization
    );

    /**
     * The int id is written in decimal into the path, so getProfile(42, token) requests
     * user/profile/42; with no leading slash the path resolves relative to the base URL.
     */
    @GET("user/profile/{id}")
    Call<ProfileResponse> getProfile(@Path("id") int userId,@Header("Authorization") String authorization);

    /**
     * Profile edits travel as a multipart PUT whose parts are written in parameter order. The six
     * image slots are independent: passing null for a slot drops that part, so a caller can send
     * only the photos that changed. The trailing slash in the path is kept as written.
     */
    @Multipart
    @PUT("user/profile/")
    Call<UpdateResponse> updateProfile(
            @Part("user_id") RequestBody user_id,
            @Part("about_me") RequestBody about_me,
            @Part MultipartBody.Part image1,
            @Part MultipartBody.Part image2,
            @Part MultipartBody.Part image3,
            @Part MultipartBody.Part image4,
            @Part MultipartBody.Part image5,
            @Part MultipartBody.Part image6,
            @Part("User_lat") RequestBody user_lat,
            @Part("User_long") RequestBody user_long,
            @Part("relationship") RequestBody relationship,
            @Part("friends") RequestBody friends,
            @Part("fun") RequestBody fun,
            @Part("intellegent_conversation") RequestBody intellegent_conversation,
            @Part("nothing_specific") RequestBody nothing_specific,
            @Header("Authorization") String authorization
    );

    /**
     * Sends a NearByRequest body to user/search; searching by name uses the separate
     * user/namesearch endpoint below with its own request and response types.
     */
    @POST("user/search")
    Call<NearByResponse> getNearBy(
            @Body NearByRequest nearByRequest,
            @Header("Authorization") String authorization
    );

    @POST("user/namesearch")
    Call<SearchResponse> getSearchResult(
            @Body SearchRequest searchRequest,
            @Header("Authorization") String authorization
    );

    /**
     * Posts a SendRequest body under the user-request prefix; getRequests reads the request list
     * from a path built by appending a user id to the same segment.
     */
    @POST("user-request/request ")
    Call<SendRequestResponse> sendRequest(
            @Body SendRequest sendRequest,
            @Header("Authorization") String authorization
    );

    /**
     * One request type, LikeUnlikeRequest, is the only body this endpoint takes; getLikeList reads
     * user-request/like with a user id appended.
     */
    @POST("user-request/like")
    Call<LikeUnlikeResponse> Like(
            @Body LikeUnlikeRequest view_like,
            @Header("Authorization") String authorization
    );

    /**
     * The user_id placeholder is filled from the int argument, e.g. 7 gives
     * user-request/request/7.
     */
    @GET("user-request/request/{user_id}")
    Call<RequestsResponse> getRequests(
            @Path("user_id") int user_id,
            @Header("Authorization") String authorization
    );

    /**
     * The placeholder here is named id, so the annotation value must stay id even though the
     * parameter is user_id.
     */
    @GET("user/friendlist/{id}")
    Call<FriendListResponse> getFriendList(
            @Path("id") int user_id,
            @Header("Authorization") String authorization
    );

    /**
     * Same path as Like but with GET and an appended user id, so the verb alone separates reading
     * the list from posting a like.
     */
    @GET("user-request/like/{user_id}")
    Call<LikeListResponse> getLikeList(
            @Path("user_id") int user_id,
            @Header("Authorization") String authorization
    );

    /**
     * Accepting and rejecting share this single endpoint, so the AcceptRejectRequest body is the
     * only thing that separates the two outcomes.
     */
    @POST("user-request/accept")
    Call<AcceptRejectResponse> acceptRejectRequest(
            @Body AcceptRejectRequest acceptRejectRequest,
            @Header("Authorization") String authorization
    );

    /**
     * Both ids fill the path in placeholder order: getFriendProfile(12, 34, token) requests
     * user/profile/12/34, so swapping the arguments sends a different path.
     */
    @GET("user/profile/{id}/{friendid}")
    Call<FriendProfileResponse> getFriendProfile(
            @Path("id") int userId,
            @Path("friendid") int friendId,
            @retrofit2.http.Header("Authorization") String authorization
    );

    /**
     * A GET on user/block/{user_id}; BlockUnblock below posts to user/block without an id, so the
     * verb and the appended id separate the two.
     */
    @GET("user/block/{user_id}")
    Call<BlockUsersResponse> getBlockList(
            @Path("user_id") int userId,
            @retrofit2.http.Header("Authorization") String authorization
    );

    /**
     * Uploads one image part next to an image_id field as a multipart PUT, unlike updateProfile
     * which carries six image slots.
     */
    @Multipart
    @PUT("user/imageupdate/")
    Call<ChangePicResponse> changePicProfile(
            @Part("image_id") RequestBody imageId,
            @Part MultipartBody.Part images,
            @Header("Authorization") String authorization
    );

    /**
     * This deleteChat overload is told apart from the next one only by its parameter list; it
     * substitutes the id into a .json path and takes no Authorization header.
     */
    @HTTP(method = "DELETE",path = "api/v1/user_sessions/{id}.json", hasBody = true)
    Call<Void> deleteChat(@Path("id") int id);

    /**
     * A Void response makes Retrofit discard the body, so callers can only inspect the HTTP
     * status.
     */
    @POST("chatdelete")
    Call<Void> deleteChatPost(@Body DeleteChatRequest request);

    @HTTP(method = "DELETE",path = "user-chat/chatdelete/", hasBody = true)
    Call<Void> deleteChat(@Body DeleteChatRequest deleteChatRequest,
                          @Header("Authorization") String authorization
    );

    @HTTP(hasBody = true, method = "DELETE",path="user-stories/Stories/")
    Call<DeleteStoryResponse> deleteStory(
        @Body DeleteStoryRequest deleteStoryRequest,
        @retrofit2.http.Header("Authorization") String autorization
    );

    /**
     * Posts to the same endpoint as addStoryImage; the only difference is the extra thumb_file
     * part, so a null thumbnail here yields the same parts as addStoryImage.
     */
    @Multipart
    @POST("user-stories/Stories")
    Call<AddStoriesResponse> addStory(
        @Part("user_id") RequestBody user_id,
        @Part MultipartBody.Part file,
        @Part MultipartBody.Part thumb_file,
        @Part("name") RequestBody name,
        @Part("datetime") RequestBody datetTime,
        @Part("duration") RequestBody duration,
        @Part("image_filter") RequestBody filter,
        @Part("type") RequestBody type,
        @Header("Authorization") String authorization
    );

    /**
     * Same story fields as addStory minus the thumbnail part, so the server has to tell the two
     * apart from the remaining parts, such as type.
     */
    @Multipart
    @POST("user-stories/Stories")
    Call<AddStoriesResponse> addStoryImage(
        @Part("user_id") RequestBody user_id,
        @Part MultipartBody.Part file,
        @Part("name") RequestBody name,
        @Part("datetime") RequestBody datetTime,
        @Part("duration") RequestBody duration,
        @Part("image_filter") RequestBody filter,
        @Part("type") RequestBody type,
        @Header("Authorization") String authorization
    );

    /**
     * Reads user-stories/Stories/{user_id}, the same path the two upload methods post to, but with
     * a GET and an appended id.
     */
    @GET("user-stories/Stories/{user_id}")
    Call<GetStoriesResponse> getStories(
        @Path("user_id") int userId,
        @Header("Authorization") String authorization
    );

    /**
     * Reads the Allstories segment for the given user, decoded as a PlayStoryResponse rather than
     * the GetStoriesResponse returned for Stories.
     */
    @GET("user-stories/Allstories/{user_id}")
    Call<PlayStoryResponse> playStories(
        @Path("user_id") int userId,
        @Header("Authorization") String authorization
    );


    /**
     * Posts a ChangePasswordRequest with the caller's token; the response is decoded as
     * ChangePasswordResponse.
     */
    @POST("user/change")
    Call<ChangePasswordResponse> ChangePassword(@Body ChangePasswordRequest request,@Header("Authorization") String authorization);

    /**
     * ReportDataModel and ReportResponse are also the body and response types of unlikeMatched, so
     * changing either class affects both calls.
     */
    @POST("others/Report")
    Call<ReportResponse> sendReport(@Body ReportDataModel request,
        @retrofit2.http.Header("Authorization") String authorization);


    /**
     * Blocking and unblocking share this endpoint and body type, so the BlockRequest contents
     * carry the choice.
     */
    @POST("user/block")
    Call<BlockResponse> BlockUnblock(@Body BlockRequest request,@retrofit2.http.Header("Authorization") String authorization);

    /**
     * Creates a match profile as multipart POST with eight independent image slots; a null slot is
     * omitted rather than sent empty. The same field names are reused by updateMatchedProfile, so
     * a renamed part must be changed in both.
     */
    @Multipart
    @POST("user-match/Matched")
    Call<AddMatchProfileResponse> addMatchProfile(@Part("user_id") RequestBody user_id,
                                                  @Part("distance") RequestBody distance,
                                                  @Part("start_age") RequestBody age_start,
                                                  @Part("end_age") RequestBody age_end,
                                                  @Part("type") RequestBody type,
                                                  @Part("type1") RequestBody type1,
                                                  @Part("type2") RequestBody type2,
                                                  @Part("type3") RequestBody type3,
                                                  @Part MultipartBody.Part image1,
                                                  @Part MultipartBody.Part image2,
                                                  @Part MultipartBody.Part image3,
                                                  @Part MultipartBody.Part image4,
                                                  @Part MultipartBody.Part image5,
                                                  @Part MultipartBody.Part image6,
                                                  @Part MultipartBody.Part image7,
                                                  @Part MultipartBody.Part image8,
                                                  @Part("number") RequestBody number,
                                                  @Part("interest") RequestBody interest,
                                                  @Header("Authorization") String authorization
    );

    /**
     * Likes go through a dedicated LikedDataModel body and LikedResponse, while the reverse call
     * below reuses the report types.
     */
    @POST("user-match/LikeMatched")
    Call<LikedResponse> LikeMatched(@Body LikedDataModel likeView,@retrofit2.http.Header("Authorization") String authorization);

    /**
     * Sends a ReportDataModel as the body and decodes a ReportResponse, the same pair sendReport
     * uses.
     */
    @POST("user-match/UnlikeMatched")
    Call<ReportResponse> unlikeMatched(@Body ReportDataModel likeView,@retrofit2.http.Header("Authorization") String authorization);

    /**
     * The placeholder is spelled Userid, and the annotation value must match that spelling exactly
     * for Retrofit to fill it.
     */
    @GET("user-match/Matched/{Userid}")
    Call<getMatchedProfileList> getMatchedProfile(@Path("Userid") int id, @retrofit2.http.Header("Authorization") String authorization);

    /**
     * Sends the MatchUserModel as the POST body rather than placing an id in the path like the
     * other list reads.
     */
    @POST("user-match/MatchedUserList")
    Call<MatchUserList> matchUserList(@Body MatchUserModel matchUserModel, @retrofit2.http.Header("Authorization") String authorization);

    /**
     * Mirrors addMatchProfile field for field but as a PUT, and its first part is named
     * Matchedprofile_id; the part name, not the parameter name user_id, is what reaches the
     * server.
     */
    @Multipart
    @PUT("user-match/Matched")
    Call<UpdateMatchProfileResponse> updateMatchedProfile(@Part("Matchedprofile_id") RequestBody user_id,
                                                          @Part("distance") RequestBody distance,
                                                          @Part("start_age") RequestBody age_start,
                                                          @Part("end_age") RequestBody age_end,
                                                          @Part("type") RequestBody type,
                                                          @Part("type1") RequestBody type1,
                                                          @Part("type2") RequestBody type2,
                                                          @Part("type3") RequestBody type3,
                                                          @Part MultipartBody.Part image1,
                                                          @Part MultipartBody.Part image2,
                                                          @Part MultipartBody.Part image3,
                                                          @Part MultipartBody.Part image4,
                                                          @Part MultipartBody.Part image5,
                                                          @Part MultipartBody.Part image6,
                                                          @Part MultipartBody.Part image7,
                                                          @Part MultipartBody.Part image8,
                                                          @Part("number") RequestBody number,
                                                          @Part("interest") RequestBody interest,
                                                          @Header("Authorization") String authorization
    );

    /**
     * Deletes through the same user-match/Matched path that the add and update calls use,
     * differing only in the verb and a JSON body.
     */
    @HTTP(method = "DELETE",path="user-match/Matched", hasBody = true)
    Call<DeleteMatchedResponse> deleteMatchedProfile(@Body DeleteMatchedProfile deleteMatchedProfile  ,
                                                     @retrofit2.http.Header("Authorization") String authorization

    );

    /**
     * Reads chat settings with a GET; ChatSettings below writes them with a POST to the same path
     * minus the id.
     */
    @GET("user-chat/chatsetting/{user_id}")
    Call<SettingGetResponse> getChatSettings(
            @Path("user_id")int user_id,
            @Header("Authorization") String authorization
    );

    /**
     * The settings request object is sent as the JSON body, and the header argument supplies the
     * Authorization value.
     */
    @POST("user-chat/chatsetting")
    Call<ChatSettingsSetResponse> ChatSettings(@Body ChatSettingsSetRequest chatSettingsSetResponse,@Header("Authorization")String header);

    /**
     * Two placeholders filled in order, e.g. (5, 90) gives user-stories/Seenstories/5/90; a POST
     * to the same base path marks a story seen.
     */
    @GET("user-stories/Seenstories/{user_id}/{storyid}")
    Call<GetSeenListResponse> getStorySeenList(
        @Path("user_id") int userId,
        @Path("storyid") int storyId,
        @Header("Authorization") String authorization
    );


    /**
     * Path order is user then friend, e.g. (3, 8) requests user-chat/getchat/3/8.
     */
    @GET("user-chat/getchat/{Userid}/{Friendid}")
    Call<GetChatResponse> getChat(
            @Path("Userid") int userId,
            @Path("Friendid") int friendId,
            @Header("Authorization") String authorization
    );

    /**
     * Sends the whole AppSettingRequest as the body of a POST under the others prefix.
     */
    @POST("others/appsetting ")
    Call<AppSettingsResponse> AppSettings(@Body AppSettingRequest request,
        @retrofit2.http.Header("Authorization") String authorization
    );


    /**
     * Removes a profile picture via DELETE with a body, and decodes the reply with
     * DeleteMatchedResponse, so that class serves both delete calls.
     */
    @HTTP(method = "DELETE",path="user/deleteprofilepic", hasBody = true)
    Call<DeleteMatchedResponse> deleteProfile(@Body DeleteProfile deleteProfile  ,
                                              @retrofit2.http.Header("Authorization") String authorization

    );

    /**
     * Posts the seen marker as a JSON body to the same Seenstories segment that getStorySeenList
     * reads with ids appended.
     */
    @POST("user-stories/Seenstories")
    Call<SeenStoryResponse> SetSeenStory(@Body SeenStoryRequest request,@retrofit2.http.Header("Authorization") String authorization);

    /**
     * A GET read despite the method name; nothing is sent besides the id in the path and the
     * header.
     */
    @GET("user-stories/seen/{user_id}")
    Call<SeenResponse> setSeenUserList(@Path("user_id") int user_id,
                                       @retrofit2.http.Header("Authorization") String authorization);

    /**
     * Posts an OnlineStatusRequest body; the reply is decoded as OnlineStatusResponse.
     */
    @POST("others/online")
    Call<OnlineStatusResponse> SetStatus(@Body OnlineStatusRequest request,@retrofit2.http.Header("Authorization")
            String authorization);

    /**
     * Creates the pin with POST; updatePasswordPin sends the same body type to the same path with
     * PUT, so only the verb differs.
     */
    @POST("others/setpasswordpin")
    Call<SetPasswordResponse> setPasswordPin(@Body SetPasswordRequest request,@retrofit2.http.Header("Authorization")
            String authorization);

    /**
     * Shares request and response types with setPasswordPin, so a field added for one reaches the
     * other as well.
     */
    @PUT("others/setpasswordpin")
    Call<SetPasswordResponse> updatePasswordPin(@Body SetPasswordRequest request,@retrofit2.http.Header("Authorization")
            String authorization);

    /**
     * Posts the custom notification request with the token, decoded as CustomNotifcationResponse.
     */
    @POST("others/customnotification")
    Call<CustomNotifcationResponse> SetCustomNotification(@Body CustomNotifcationRequest request,@retrofit2.http.Header("Authorization") String authorization);

}
