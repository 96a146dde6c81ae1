/*
 * Calls a remote server over HTTP for login, registration, profile edits, password changes,
 * forwarding, inbox and outbox lists, ratings, follower updates, package subscription and video
 * upload, and turns the JSON replies into status strings or model objects. The request methods
 * build a URL with query parameters and then either go through ServerSession.fetch, which signals
 * a transport failure with a reply starting "Error_Code", or open a Connector stream and read the
 * body byte by byte as chars. Uploads build a whole multipart/form-data body in memory before the
 * POST is opened. State passes between calls through static fields of SeeMyLife,
 * RecordStoreHelper, RegistrationForm and RecordTimerTask. Login therefore has to run before calls
 * that read SeeMyLife.SeeMeeID or RecordStoreHelper.savedSessionKey, such as forwardMessage,
 * rateSveet and uploadVideo.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.file.FileConnection;

/**
 * This is SeeMee SERVER CLIENT API implementation
 */
public final class SeeMeeClient {
    /**
     * Owning MIDlet, set once in the constructor; the same object is handed to the
     * RecordStoreHelper.
     */
    private SeeMyLife midlet;
    /**
     * Helper that login uses to open, append to and close the login record store.
     */
    private RecordStoreHelper recordStore;

    /**
     * Packages offered to a professional account. Each login call replaces this with a new empty
     * Vector, and it is filled only when the mode is "professional".
     */
    private Vector packages = null;
    /**
     * Last PackageInfo built by the login package loop; each package gets a new instance, so
     * earlier ones are not overwritten.
     */
    private PackageInfo pkgInfo = null;
    /**
     * Profile of the last login attempt. It is replaced before the reply is checked, so a failed
     * login leaves an empty profile.
     */
    private UserProfile profile = null;

    /**
     * CR LF pair that ends every line of the multipart bodies, as HTTP framing requires.
     */
    private static final byte[] crlf = {13, 10};

    public SeeMeeClient(SeeMyLife midlet) {
        this.midlet = midlet;
        recordStore = new RecordStoreHelper(midlet);
        new Dialogs();
    }

    /**
     * Returns "Nw" when fetch reports an error code, "success" for mode premium or professional,
     * "failure" for any other mode or any exception (after showing a dialog), "inActiveAccount"
     * for that status, and "invalid" for every other status.
     */
    public final String login(String email, String password) {
        ServerSession session = ServerSession.getInstance();
        String loginUrl;
        ByteArrayOutputStream baos = null;
        // Only the password goes through GraphicsContext.encodeUrl; the email is inserted as
        // given, and the whole URL then goes through ScreenManager.urlEncode.
        loginUrl = "http://app.example:8080/TestSeeMee/login?emailId=" + email + "&password=" + GraphicsContext.encodeUrl(password);
        loginUrl = ScreenManager.urlEncode(loginUrl);
        try {
            // A reply that starts with "Error_Code" marks a transport failure rather than a server
            // answer; anything else is parsed as JSON.
            String response = session.fetch(loginUrl);
            profile = new UserProfile();
            packages = new Vector();
            if (response.startsWith("Error_Code")) {
                return "Nw";
            } else {
                JsonObject jobj = new JsonObject(response);
                if (jobj.getString("status").equalsIgnoreCase("success")) {
                    // The "mode" value becomes the global session key. It selects the record
                    // layout written below and the upload URL that uploadVideo builds later.
                    RecordStoreHelper.savedSessionKey = jobj.getString("mode");

                    profile.setPackageId(jobj.getInt("currentPackageId"));
                    profile.setName(jobj.getString("sveeterName"));
                    jobj.getString("sveeterId");
                    profile.setPhoneNumber(jobj.getString("phoneNumber"));
                    // The server sets the recording limit, which the recording timer reads from
                    // this static field.
                    RecordTimerTask.maxVideoDurationSecs = jobj.getInt("maxVideoDurationSecs");

                    SeeMyLife.SeeMeePhoneNumber = profile.getPhoneNumber();
                    SeeMyLife.SeeMeeID = jobj.getString("sveeterId");

                    SeeMyLife.SeeMeeName = profile.getName();
                    SeeMyLife.SeeMeeProfileImgPath = jobj.getString("picture");

                    // a new login replaces the saved one, which loadLoginRecord would otherwise read
                    RecordStoreHelper.deleteStore("LOGINPREMIUMREC");
                    // Login record layout: UTF id, UTF password, UTF form title, UTF name, int
                    // package id, UTF mode, UTF phone number, UTF picture, in this order. Readers
                    // of the record must use the same order.
                    baos = new ByteArrayOutputStream();
                    DataOutputStream loginData = new DataOutputStream(baos);
                    // The record takes SeeMyLife.SeeMeePassword, not the password argument, so the
                    // caller must have stored the password there before calling login.
                    loginData.writeUTF(SeeMyLife.SeeMeeID);
                    loginData.writeUTF(SeeMyLife.SeeMeePassword);
                    loginData.writeUTF(RegistrationForm.formTitle);
                    loginData.writeUTF(jobj.getString("sveeterName"));
                    // Premium and professional records differ only in the int slot: premium stores
                    // -1, professional stores currentPackageId.
                    if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("premium")) {
                        loginData.writeInt(-1);
                        loginData.writeUTF(RecordStoreHelper.savedSessionKey);
                        loginData.writeUTF(jobj.getString("phoneNumber"));
                        loginData.writeUTF(jobj.getString("picture"));
                        // The store is opened, appended to and closed for this single record, so
                        // no store handle stays open after login.
                        recordStore.openLoginStore();
                        recordStore.appendRecord(baos.toByteArray());
                        recordStore.closeLoginStore();


                    } else if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("professional")) {
                        JsonArray JPackages;

                        // The package store is cleared first, so after a professional login it
                        // holds only the packages from this reply.
                        RecordStoreHelper.deleteStore("PACKAGEREC");
                        // When availablePackages is missing the loop is skipped, but the login
                        // record is still written below.
                        if ((JPackages = jobj.getArray("availablePackages")) != null) {
                            System.out.println("package count : " + JPackages.size());
                            for (int i = 0; i < JPackages.size(); i++) {
                                JsonObject userJsonArr = JPackages.get(i);
                                pkgInfo = new PackageInfo();
                                // Each package key is optional; a missing key leaves that
                                // PackageInfo field at its default.
                                if (userJsonArr.has("price")) {
                                    pkgInfo.setPrice(userJsonArr.getInt("price"));
                                }
                                if (userJsonArr.has("packageDescription")) {
                                    pkgInfo.setDescription(userJsonArr.getString("packageDescription"));
                                }
                                if (userJsonArr.has("packageTitle")) {
                                    pkgInfo.setTitle(userJsonArr.getString("packageTitle"));
                                }
                                if (userJsonArr.has("packageId")) {
                                    pkgInfo.setPackageId(userJsonArr.getInt("packageId"));
                                }
                                if (userJsonArr.has("durationDays")) {
                                    pkgInfo.setDurationDays(userJsonArr.getInt("durationDays"));
                                }
                                // Each package goes both into the in-memory vector and into the
                                // package store.
                                packages.addElement(pkgInfo);
                                RecordStoreHelper.savePackageRecord(pkgInfo);
                            }
                        }
                        loginData.writeInt(jobj.getInt("currentPackageId"));
                        loginData.writeUTF(RecordStoreHelper.savedSessionKey);
                        loginData.writeUTF(jobj.getString("phoneNumber"));
                        loginData.writeUTF(jobj.getString("picture"));
                        recordStore.openLoginStore();
                        recordStore.appendRecord(baos.toByteArray());
                        recordStore.closeLoginStore();
                    }
                    // For a mode that is neither premium nor professional nothing is appended, but
                    // LOGINPREMIUMREC was already deleted above, so the store is left empty.
                    loginData.close();
                    baos.close();
                    if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("premium")) {
                        return "success";
                    } else if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("professional")) {
                        return "success";
                    } else {
                        return "failure";
                    }
                } else if (jobj.getString("status").equalsIgnoreCase("inActiveAccount")) {
                    // The id is cleared so later calls do not run with the id of an earlier
                    // session.
                    SeeMyLife.SeeMeeID = "";
                    return "inActiveAccount";
                } else {
                    System.out.println("invalid password");
                    SeeMyLife.SeeMeeID = "";
                    return "invalid";
                }
            }
        } catch (Exception ioe) {
            // Any failure lands here, including a non-JSON reply or a missing key such as
            // "currentPackageId".
            ioe.printStackTrace();
            Dialogs.show("Info  ", "Please Try Again : " + ioe.toString(), "Ok", "");
            return "failure";
        } finally {
            try {
                // baos may already be closed on the success path; closing a ByteArrayOutputStream
                // again has no effect.
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends profile changes. Without a picture it sends a POST with no body; with a picture it
     * uploads the file as a multipart part named "attachment". Returns one of three user-facing
     * messages.
     */
    public final String editProfile(String sveeterId, String fullName, String password, String phoneNumber, String picturePath) {
        // A null or empty path means no picture; the same flag is sent to the server as isPic=1 or
        // isPic=0.
        boolean isPic = (picturePath != null && picturePath.length() > 0);
        // Only password and name are encoded; sveeterId and phoneNumber are inserted as given.
        String url = "http://app.example:8080/TestSeeMee/editProfile?sveeterId=" + sveeterId + "&password=" + GraphicsContext.encodeUrl(password) + "&name=" + GraphicsContext.encodeUrl(fullName) + "&phoneNumber=" + phoneNumber + "&clientPlatform=" + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3" + "&isPic=" + (isPic ? 1 : 0);
        // the query string carries the password, so only the endpoint is logged
        System.out.println("URL EditProfile ::: " + url.substring(0, url.indexOf('?')));
        HttpConnection httpConn = null;
        InputStream dis = null;
        OutputStream os = null;
        FileConnection fc = null;
        StringBuffer response = new StringBuffer();
        try {
            if (!isPic) {
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod(HttpConnection.POST);
                // The input stream is opened only on HTTP 200. For any other status dis stays
                // null, the read below throws, and the catch returns "Please Try Again".
                if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
                    dis = httpConn.openDataInputStream();
                }
                int ch;
                // Each byte is cast straight to a char, so a multi-byte UTF-8 character arrives as
                // several separate chars.
                while ((ch = dis.read()) != -1) {
                    response.append((char) ch);
                }
            } else {
                // The picture is read through a FileConnection. dis holds the file stream here and
                // is reassigned to the HTTP response stream further down.
                fc = (FileConnection) Connector.open(picturePath, Connector.READ_WRITE);
                dis = fc.openDataInputStream();
                ByteArrayOutputStream pBOut = new ByteArrayOutputStream();
                // The part opens with a delimiter line built from the boundary declared in the
                // content-type header below and closes with the same line plus a trailing "--".
                pBOut.write("-----------------------------7db26f42508fc".getBytes());
                pBOut.write(crlf);
                pBOut.write("Content-Disposition: form-data; name=\"attachment\"; filename=\"a.png\"".getBytes());
                pBOut.write(crlf);
                pBOut.write("Content-Type: image/png".getBytes());
                pBOut.write(crlf);
                // The second CRLF makes the blank line that ends the part headers; the raw file
                // bytes follow it.
                pBOut.write(crlf);

                int read;
                // The file is copied in 1024-byte chunks until read returns -1, so the whole
                // picture is held in memory before sending.
                byte[] buffer = new byte[1024];
                while ((read = dis.read(buffer, 0, 1024)) != -1) {
                    pBOut.write(buffer, 0, read);
                }

                pBOut.write(crlf);
                pBOut.write("-----------------------------7db26f42508fc--".getBytes());
                pBOut.write(crlf);
                pBOut.flush();
                // The connection is opened only after the body is complete, so a failure reading
                // the file never starts a request.
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod(HttpConnection.POST);
                // The boundary in this header has to match the delimiter lines in the body, or the
                // server cannot split the parts.
                httpConn.setRequestProperty("content-type", "multipart/form-data; boundary=---------------------------7db26f42508fc");
                // The body is written, flushed and closed before the response stream is opened;
                // the request completes when the input side is opened.
                os = httpConn.openDataOutputStream();
                os.write(pBOut.toByteArray());
                os.flush();
                os.close();
                dis = httpConn.openDataInputStream();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        response.deleteCharAt(read);
                    }
                } catch (Exception e) {
                }
                int ch;
                while ((ch = dis.read()) != -1) {
                    response.append((char) ch);
                }
            }
            // Both branches end here. A reply that is not JSON or has no "status" throws, and the
            // catch returns "Please Try Again".
            JsonObject jobj = new JsonObject(response.toString());
            System.out.println("json Response : " + response.toString());

            if (jobj.getString("status").equalsIgnoreCase("success")) {
                // A successful edit may return a new picture path, which replaces the global one
                // used to show the profile image.
                if (jobj.has("picture")) {
                    SeeMyLife.SeeMeeProfileImgPath = jobj.getString("picture");
                }
                return "Your Profile is Edited Successfully";
            } else {
                return "Edit Profile Failed";
            }
        } catch (Exception ioe) {
            System.out.println("Exception is:" + ioe.getMessage());
            return "Please Try Again";
        } finally {
            // Closes whatever was opened; exceptions from closing are ignored.
            try {
                if (httpConn != null) {
                    httpConn.close();
                }
                if (os != null) {
                    os.close();
                }
                if (dis != null) {
                    dis.close();
                }
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same request shape as editProfile, for a new account. Returns "success", "userAlreadyExist",
     * "error", or "Please Try Again" on any exception.
     */
    public final String register(String fullName, String emailId, String password, String phoneNumber, String picturePath) {
        boolean isPic = (picturePath != null && picturePath.length() > 0);
        // The email goes through this class's encodeUrl, which escapes only its listed characters;
        // name and password go through GraphicsContext.encodeUrl.
        String url = "http://app.example:8080/TestSeeMee/register?&name=" + GraphicsContext.encodeUrl(fullName) + "&emailId="
                + encodeUrl(emailId) + "&password=" + GraphicsContext.encodeUrl(password) + "&phoneNumber=" + phoneNumber + "&clientPlatform="
                + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3"
                + "&isPic=" + (isPic ? 1 : 0);
        // the query string carries the password, so only the endpoint is logged
        System.out.println("RegisterProfile URL :::: " + url.substring(0, url.indexOf('?')));
        HttpConnection httpConn = null;
        InputStream dis = null;
        OutputStream os = null;
        FileConnection fc = null;
        StringBuffer resp = new StringBuffer();
        try {
            if (!isPic) {
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod(HttpConnection.POST);
                // As in editProfile, a non-200 status leaves dis null and ends in the catch.
                if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
                    dis = httpConn.openDataInputStream();
                }
                int ch;
                while ((ch = dis.read()) != -1) {
                    resp.append((char) ch);
                }
            } else {
                // The picture file is read fully into pBOut before any connection is opened.
                fc = (FileConnection) Connector.open(picturePath, Connector.READ_WRITE);
                dis = fc.openDataInputStream();
                ByteArrayOutputStream pBOut = new ByteArrayOutputStream();

                pBOut.write("-----------------------------7db26f42508fc".getBytes());
                pBOut.write(crlf);
                pBOut.write("Content-Disposition: form-data; name=\"attachment\"; filename=\"a.png\"".getBytes());
                pBOut.write(crlf);
                pBOut.write("Content-Type: image/png".getBytes());
                pBOut.write(crlf);
                pBOut.write(crlf);

                int read;
                byte[] buffer = new byte[1024];
                while ((read = dis.read(buffer, 0, 1024)) != -1) {
                    pBOut.write(buffer, 0, read);
                }

                pBOut.write(crlf);
                pBOut.write("-----------------------------7db26f42508fc--".getBytes());
                pBOut.write(crlf);
                pBOut.flush();
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod(HttpConnection.POST);
                // The boundary here must match the delimiter lines written into pBOut above.
                httpConn.setRequestProperty("content-type", "multipart/form-data; boundary=---------------------------7db26f42508fc");

                // Body written and closed before the response stream is opened.
                os = httpConn.openDataOutputStream();
                os.write(pBOut.toByteArray());
                os.flush();
                os.close();

                dis = httpConn.openDataInputStream();
                try {
                    for (int i = 0; i < resp.length(); i++) {
                        resp.deleteCharAt(read);
                    }
                } catch (Exception e) {
                }
                int ch;
                while ((ch = dis.read()) != -1) {
                    resp.append((char) ch);
                }
            }
            // Both branches meet here; a missing "status" key throws into the catch.
            JsonObject jobj = new JsonObject(resp.toString());
            System.out.println(" register response : " + jobj.toString());
            // This status check is case-sensitive, unlike the others. A reply of "SUCCESS" falls
            // through to the userAlreadyExist check and then ends as "error".
            if (jobj.getString("status").equals("success")) {
                // The globals that held form input are cleared after a successful registration.
                SeeMyLife.SeeMeeName = "";

                SeeMyLife.SeeMeePhoneNumber = "";
                SeeMyLife.SeeMeePassword = "";
                // formTitle keeps the id: the registration success screen shows it

                return "success";
            } else if (jobj.getString("status").equalsIgnoreCase("userAlreadyExist")) {
                SeeMyLife.SeeMeeName = "";

                SeeMyLife.SeeMeePhoneNumber = "";
                SeeMyLife.SeeMeePassword = "";
                // On a failed registration the form title is cleared as well.
                RegistrationForm.formTitle = "";

                return "userAlreadyExist";
            } else {
                SeeMyLife.SeeMeeName = "";

                SeeMyLife.SeeMeePhoneNumber = "";
                SeeMyLife.SeeMeePassword = "";
                RegistrationForm.formTitle = "";

                return "error";
            }
        } catch (Exception ioe) {
            // The catch leaves the global form values untouched, so a retry still has them.
            System.out.println("Exception is:" + ioe.getMessage());
            return "Please Try Again";
        } finally {
            try {
                if (httpConn != null) {
                    httpConn.close();
                }
                if (dis != null) {
                    dis.close();
                }
                if (os != null) {
                    os.close();
                }
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Turns the "followers" array into MessageInfo items whose url is the trimmed contact and
     * whose title is the name. Returns null when the array is missing or the text is not JSON.
     */
    public static Vector parseFollowers(String responseStr) {
        System.out.println("Get Fallowers Method : ");
        Vector infoItem = null;
        try {
            System.out.println("response :" + responseStr);
            JsonObject responseObj = new JsonObject(responseStr);
            JsonArray followers;

            MessageInfo messageInfo;
            if ((followers = responseObj.getArray("followers")) != null) {
                // The vector is created before the loop, so an exception partway through returns
                // the items built so far.
                infoItem = new Vector(followers.size());
                for (int i = 0; i < followers.size(); i++) {
                    messageInfo = new MessageInfo();
                    JsonObject follObj = followers.get(i);
                    // The contact is read with get(...).toString(), so a number value works as
                    // well as a string; trimPhoneNumber drops the first 3 chars of a 13-char
                    // value.
                    messageInfo.setUrl(trimPhoneNumber(follObj.get("contact").toString()));
                    messageInfo.setTitle(follObj.get("name").toString());
                    infoItem.addElement(messageInfo);
                }
            }
        } catch (Exception e) {
        }
        return infoItem;
    }

    /**
     * Returns a two-element array: [0] is "true" or "false", [1] is the message to show.
     */
    public final String[] forwardMessage(SharedMessage msg, String commaseperatedFollowers) {
        ServerSession session = ServerSession.getInstance();
        String[] message = new String[2];
        // The contact list goes through encodeUrl, so commas are escaped: "a,b" is sent as
        // "a%2cb".
        String url = "http://app.example:8080/TestSeeMee/forward?sveeterId=" + SeeMyLife.SeeMeeID + "&" + "password=" + GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword) + "&" + "&clientPlatform=" + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3" + "&referId=" + msg.getReferId() + "&contacts=" + encodeUrl(commaseperatedFollowers);
        // the query string carries the password, so only the endpoint is logged
        System.out.println("url :" + url.substring(0, url.indexOf('?')));
        try {
            String res = session.fetch(url);
            System.out.println("re    :" + res);
            // An "Error_Code" reply is reported as a network problem, not as a failed forward.
            if (!res.startsWith("Error_Code")) {
                JsonObject jobj = new JsonObject(res);

                if (jobj.getString("status").equalsIgnoreCase("success")) {
                    message[0] = "true";
                    message[1] = "Forwarded successfully.";
                } else {
                    message[0] = "false";
                    message[1] = "Forwarded failure";
                }
            } else {
                message[0] = "false";
                message[1] = "Network problem please try Again";
            }
            return message;
        } catch (Exception e) {
            message[0] = "false";
            message[1] = "Network problem please try Again";
            return message;
        }
    }

    /**
     * Fetches received messages. Returns null when the request fails, a ReceivedData with messages
     * when the status is success, and otherwise a ReceivedData without messages set.
     */
    public final ReceivedData getReceivedMessages(String sveeterId, String password) {
        ReceivedData data = null;
        String url = "http://app.example:8080/TestSeeMee/sveets?" + "sveeterId=" + sveeterId + "&" + "password="
                + GraphicsContext.encodeUrl(password) + "&" + "&clientPlatform=" + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&"
                + "operatorId=" + "3";
        // the query string carries the password, so only the endpoint is logged
        System.out.println("ProffesionalRecievedMessages URL :::: " + url.substring(0, url.indexOf('?')));
        // httpGet returns null on any connection or read failure.
        String strJSON = httpGet(url);
        System.out.println("response :-------------------------- " + strJSON);
        // Any break out of this labelled block jumps to "return data"; the "return null" inside is
        // reached only when strJSON is null.
        dataRetrieval:{
            if (strJSON != null) {
                try {
                    JsonObject jobj = new JsonObject(strJSON);
                    // data is created before the status check, so a non-success status still
                    // returns an empty ReceivedData.
                    data = new ReceivedData();
                    Vector elements = new Vector();
                    if (jobj.getString("status").equalsIgnoreCase("success")) {
                        JsonArray sveets = jobj.getArray("sveets");
                        for (int i = 0; i < sveets.size(); i++) {
                            // Each element is turned back into text and parsed again into a new
                            // JsonObject.
                            JsonObject userJsonArr = new JsonObject(sveets.get(i).toString());
                            DataRecord dataRecord = new DataRecord();
                            // A missing message becomes an empty header. A missing key among the
                            // fields below throws instead and ends the whole parse.
                            try {
                                dataRecord.setHeader(userJsonArr.getString("message"));
                            } catch (Exception ex) {
                                dataRecord.setHeader("");
                            }
                            // Field mapping: trailer is phone number, footer is name, description
                            // is referId (rateSveet later sends it as referId), index is unLike,
                            // count is like, title is picture.
                            dataRecord.setTrailer(userJsonArr.getString("phoneNumber"));
                            dataRecord.setFooter(userJsonArr.getString("name"));
                            dataRecord.setDescription(userJsonArr.getString("referId"));
                            dataRecord.setIndex(userJsonArr.getInt("unLike"));
                            dataRecord.setCount(userJsonArr.getInt("like"));
                            dataRecord.setTitle(userJsonArr.getString("picture"));
                            // Stream and download URLs map as code = histream, value = lostream,
                            // label = lodownload, note = hidownload. A missing key stops the
                            // remaining ones silently; without lostream only code is set.
                            JsonObject surl = userJsonArr.getObject("sveeturls");
                            try {
                                dataRecord.setCode(surl.getString("histream"));
                                dataRecord.setValue(surl.getString("lostream"));
                                dataRecord.setLabel(surl.getString("lodownload"));
                                dataRecord.setNote(surl.getString("hidownload"));
                            } catch (Exception e) {
                            }

                            // The comments array is required; without it the whole parse fails.
                            JsonArray userJsonCommentArr = userJsonArr.getArray("comments");
                            Vector elementsit = new Vector();

                            for (int j = 0; j < userJsonCommentArr.size(); j++) {
                                CommentItem it = new CommentItem();
                                JsonObject userJsonCommentObj = userJsonCommentArr.get(j);
                                if (userJsonCommentObj.has("picture")) {
                                    it.setPicture(userJsonCommentObj.getString("picture"));
                                }

                                if (userJsonCommentObj.has("msisdn")) {
                                    userJsonCommentObj.getString("msisdn");
                                }

                                if (userJsonCommentObj.has("name")) {
                                    userJsonCommentObj.getString("name");
                                }
                                if (userJsonCommentObj.has("comment")) {
                                    it.setComment(userJsonCommentObj.getString("comment"));
                                }
                                elementsit.addElement(it);
                            }
                            dataRecord.setItems(elementsit);
                            elements.addElement(dataRecord);
                        }
                        data.setMessages(elements);
                    }
                    // Leaving the block skips the "return null" and returns data.
                    break dataRetrieval;
                } catch (Exception e) {
                    // On an exception the data built so far is returned. It is null only when the
                    // top-level JSON failed to parse.
                    System.out.println("" + e.getMessage());
                    break dataRetrieval;
                }
            }
            return null;
        }
        return data;
    }

    /**
     * Reads the outbox straight through a Connector stream. Returns a Vector of SharedMessage that
     * is empty when the request fails or the status is not success.
     */
    public static Vector getOutboxMessages(String sveeterId, String password) {

        InputStream is = null;
        StreamConnection con = null;
        StringBuffer sb = new StringBuffer();
        Vector result = new Vector();

        try {
            String outboxURL = "http://app.example:8080/TestSeeMee/outBox?"
                    + "sveeterId=" + sveeterId + "&" + "password="
                    + GraphicsContext.encodeUrl(password) + "&"
                    + "clientPlatform=" + "J2ME" + "&"
                    + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&"
                    + "operatorId=" + "3";

            // the query string carries the password, so only the endpoint is logged
            System.out.println("ProffesionalSharedMessages URL :::: " + outboxURL.substring(0, outboxURL.indexOf('?')));

            // Opening a StreamConnection on the URL performs a GET; the reply is read byte by byte
            // as chars.
            con = (StreamConnection) Connector.open(outboxURL);
            is = con.openDataInputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }

            JsonObject sveetObject;
            JsonArray sveets;

            // A status other than success leaves result empty without an alert.
            if (sb.toString() != null && (sveetObject = new JsonObject(sb.toString())).getString("status").equalsIgnoreCase("success")) {
                // A missing "sveets" array throws, which leads to the network alert in the catch.
                if ((sveets = sveetObject.getArray("sveets")).size() > 0) {
                    for (int i = 0; i < sveets.size(); i++) {
                        SharedMessage smessage = new SharedMessage();
                        JsonObject userJsonArr;
                        // Every message field and every URL is optional; missing ones stay at the
                        // SharedMessage default.
                        if ((userJsonArr = sveets.get(i)).has("message")) {
                            smessage.setMessage(userJsonArr.getString("message"));
                        }
                        if (userJsonArr.has("referId")) {
                            smessage.setReferId(userJsonArr.getString("referId"));
                        }
                        if (userJsonArr.has("sentTime")) {
                            smessage.setSentTime(userJsonArr.getString("sentTime"));
                        }
                        if (userJsonArr.has("sveeturls")) {
                            JsonObject surl;
                            if ((surl = userJsonArr.getObject("sveeturls")).has("hidownload")) {
                                smessage.setHiDownload(surl.getString("hidownload"));
                            }
                            if (surl.has("lodownload")) {
                                smessage.setLoDownload(surl.getString("lodownload"));
                            }
                            if (surl.has("histream")) {
                                smessage.setHiStream(surl.getString("histream"));
                            }
                            if (surl.has("lostream")) {
                                smessage.setLoStream(surl.getString("lostream"));
                            }
                        }
                        // Every element is appended, even one with none of the keys.
                        result.addElement(smessage);
                    }
                }
            }
        } catch (Exception e) {
            // An alert is shown, and the messages parsed before the failure are still returned.
            ScreenManager.showAlert("Network Issue : ", "Please Try Again");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Updates data in place from a sveet-details reply. It returns data unchanged for a
     * non-success status and null when parsing throws; parseSveetDetails returns null for a
     * non-success status as well.
     */
    public static DataRecord fillSveetDetails(String responseStr, DataRecord data) {
        try {
            JsonObject jobj;
            if ((jobj = new JsonObject(responseStr)).getString("status").equalsIgnoreCase("success")) {
                // like goes to count and unLike to index, the same mapping getReceivedMessages
                // uses.
                data.setCount(jobj.getInt("like"));
                data.setIndex(jobj.getInt("unLike"));

                JsonArray userJsonCommentArr = jobj.getArray("comments");
                Vector elementsit = new Vector();

                // The comments array is required; a missing array throws and the method returns
                // null.
                for (int j = 0; j < userJsonCommentArr.size(); j++) {
                    CommentItem it = new CommentItem();
                    JsonObject userJsonCommentObj;
                    if ((userJsonCommentObj = userJsonCommentArr.get(j)).has("picture")) {
                        it.setPicture(userJsonCommentObj.getString("picture"));
                    }
                    if (userJsonCommentObj.has("msisdn")) {
                        userJsonCommentObj.getString("msisdn");
                    }
                    if (userJsonCommentObj.has("name")) {
                        userJsonCommentObj.getString("name");
                    }
                    if (userJsonCommentObj.has("comment")) {
                        it.setComment(userJsonCommentObj.getString("comment"));
                    }
                    elementsit.addElement(it);
                }
                // The comment list is replaced as a whole, not merged with the earlier one.
                data.setItems(elementsit);
            }
        } catch (Exception e) {
            // By this point the counts may already have been written, so a null return can leave
            // data partly updated.
            return null;
        }
        return data;
    }

    /**
     * Returns "Nw" on a transport error, "success" or "failure" from the status, and "Please Try
     * Again" on any exception.
     */
    public static String changePassword(String sveeterId, String oldPwd, String newPwd) {
        ServerSession session = ServerSession.getInstance();
        // The current password goes in "password" and the new one in "newPassword"; both are
        // encoded, the id is not.
        String url = "http://app.example:8080/TestSeeMee/changePassword?" + "sveeterId=" + sveeterId + "&" + "password="
                + GraphicsContext.encodeUrl(oldPwd) + "&" + "&clientPlatform=" + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&"
                + "operatorId=" + "3" + "&" + "newPassword=" + GraphicsContext.encodeUrl(newPwd);
        try {
            String res = session.fetch(url);
            if (res.startsWith("Error_Code")) {
                return "Nw";
            } else {
                JsonObject jobj = new JsonObject(res);

                if (jobj.getString("status").equalsIgnoreCase("success")) {
                    return "success";
                } else {
                    return "failure";
                }
            }
        } catch (Exception e) {
            System.out.println("Exception is:" + e.toString());
            return "Please Try Again";
        }
    }

    /**
     * Asks the server to send the password again. The id, phone number and form title are cleared
     * after any parsed reply, but not on "Nw" or an exception.
     */
    public static String forgotPassword(String emailId, String phoneNumber) {

        ServerSession session = ServerSession.getInstance();
        String url;
        // emailId and phoneNumber are inserted without encoding.
        url = "http://app.example:8080/TestSeeMee/forgotPassword?emailId=" + emailId + "&phoneNumber=" + phoneNumber + "&"
                + "clientPlatform=" + "J2ME&clientVersion=" + SeeMyLife.CLIENT_VERSION + "&operatorId=" + "3";
        try {
            String res = session.fetch(url);
            if (res.startsWith("Error_Code")) {
                return "Nw";
            } else {
                JsonObject jobj = new JsonObject(res);

                if (jobj.getString("status").equalsIgnoreCase("success")) {
                    SeeMyLife.SeeMeeID = "";
                    SeeMyLife.SeeMeePhoneNumber = "";
                    RegistrationForm.formTitle = "";
                    return "Your password has been sent to your registered mobile number.";
                } else {
                    SeeMyLife.SeeMeeID = "";
                    SeeMyLife.SeeMeePhoneNumber = "";
                    RegistrationForm.formTitle = "";
                    return "Un-Autorized User";
                }
            }
        } catch (Exception ioe) {
            System.out.println("Exception is:" + ioe.toString());
            return "Please Try Again";
        }
    }

    /**
     * Returns "success", "failed", or "" when an exception occurs.
     */
    public final String recommendContact(String name, String sveeterId, String password, String PhoneNumber) {

        // responseString is set only right before each return, so the catch always returns "".
        String responseString = "";
        StreamConnection con = null;
        DataInputStream dis = null;
        String url = "http://app.example:8080/TestSeeMee/recommend?";
        // encodeUrl is applied to the whole query, so "&" and "=" stay as separators while spaces
        // are escaped: name "Ann Lee" is sent as "Ann%20Lee".
        url += encodeUrl("sveeterId=" + sveeterId + "&password=" + password + "&clientPlatform=" + "J2ME" + "&clientVersion="
                + SeeMyLife.CLIENT_VERSION + "&operatorId=" + "3" + "&name=" + name + "&contact=" + PhoneNumber);
        try {
            con = (StreamConnection) Connector.open(url, Connector.READ_WRITE);
            dis = con.openDataInputStream();

            int ch;
            StringBuffer sb = new StringBuffer();
            while ((ch = dis.read()) != -1) {
                sb.append((char) ch);
            }
            // This status check is case-sensitive; "SUCCESS" counts as failed.
            if (!new JsonObject(sb.toString()).getString("status").equals("success")) {
                responseString = "failed";
                return "failed";
            }
            responseString = "success";
            return "success";
        } catch (Exception ex) {
            Dialogs.show("Title", name + "  " + password + " " + ex.getMessage(), "Ok", "Cancel");
            return responseString;
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                // A failure while closing shows a dialog but does not change the value already
                // being returned.
                Dialogs.show("Please Try Again", "Ok", "");

            }
        }
    }

    /**
     * Posts a form-encoded body with opId=1, sId, pkgId and json=json. Returns "success",
     * "failed", or "" when an exception occurs.
     */
    public static String subscribePackage(String sId, String pkgId) {
        String result = "";
        String subscribeUrl = "http://portal.example:8080/portal/sveetSub";
        HttpConnection httpConn = null;
        InputStream is = null;
        try {
            httpConn = (HttpConnection) Connector.open(subscribeUrl);
            httpConn.setRequestMethod(HttpConnection.POST);
            // The content type matches the key=value&... body written below.
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // The body is written and its stream closed before getResponseCode, which sends the
            // request.
            DataOutputStream dOut = new DataOutputStream(httpConn.openOutputStream());
            String str = "opId=" + 1 + "&";
            str += "sId=" + sId + "&";
            str += "pkgId=" + pkgId + "&";
            str += "json=json";
            System.out.println("BodySTR" + str);
            dOut.write(str.getBytes());
            dOut.close();
            int responseCode;

            // The response code is only logged; the body is read and parsed whatever the code is.
            if ((responseCode = httpConn.getResponseCode()) != HttpConnection.HTTP_OK) {
                System.out.println("Exception ");
            } else if (responseCode == HttpConnection.HTTP_OK) {
                System.out.println("=====> connection ok");
            }

            is = httpConn.openDataInputStream();

            int ch;
            StringBuffer sb = new StringBuffer();
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            JsonObject jsonobject = new JsonObject(sb.toString());
            if (jsonobject.getString("status").equalsIgnoreCase("success")) {
                // The stored subscription id comes from SeeMyLife.SeeMeeSubPackageID, not from
                // pkgId. A non-numeric value throws NumberFormatException, and the method returns
                // "".
                SeeMyLife.SeeMeeSubcribeID = Integer.parseInt(SeeMyLife.SeeMeeSubPackageID);
                result = "success";
            } else {
                // -1 marks that no package is subscribed; unsubscribePackage sets the same value.
                SeeMyLife.SeeMeeSubcribeID = -1;
                result = "failed";
            }
        } catch (Exception err) {
            System.out.println("Exception is:" + err.toString());
        } finally {
            try {
                if (httpConn != null) {
                    httpConn.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same request shape as subscribePackage with blogId in place of sId. Returns "success",
     * "failed", or "" on an exception.
     */
    public static String unsubscribePackage(String blogId, String pkgId) {

        String result = "";
        String unsubscribeUrl = "http://portal.example:8080/portal/sveetUnSub";
        HttpConnection httpConn = null;
        InputStream is = null;
        try {
            httpConn = (HttpConnection) Connector.open(unsubscribeUrl);
            httpConn.setRequestMethod(HttpConnection.POST);
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            DataOutputStream dOut = new DataOutputStream(httpConn.openOutputStream());
            String str = "opId=" + 1 + "&";
            str += "blogId=" + blogId + "&";
            str += "pkgId=" + pkgId + "&";
            str += "json=json";
            System.out.println("BodySTR" + str);
            dOut.write(str.getBytes());
            dOut.close();
            int responseCode;
            if ((responseCode = httpConn.getResponseCode()) != HttpConnection.HTTP_OK) {
                System.out.println("Exception ");
            } else if (responseCode == HttpConnection.HTTP_OK) {
                System.out.println("=====> connection ok");
            }

            is = httpConn.openDataInputStream();

            int ch;
            StringBuffer sb = new StringBuffer();
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            // Success requires this exact status text, compared ignoring case; any other status
            // gives "failed".
            if (!new JsonObject(sb.toString()).getString("status").equalsIgnoreCase("UnSubscription successfull")) {
                result = "failed";
            } else {
                // A successful unsubscription resets the subscription id to -1.
                SeeMyLife.SeeMeeSubcribeID = -1;
                result = "success";
            }
        } catch (Exception err) {
            System.out.println("Exception is:" + err.toString());
        } finally {
            try {
                if (httpConn != null) {
                    httpConn.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return result;
    }

    /**
     * Builds "name: contact" strings for each follower and sets SeeMyLife.isContainsEmailContact
     * if any contact holds '@'. Returns an empty vector for null or unparsable input.
     */
    public static Vector parseFollowerNames(String res) {
        boolean containsEmail = false;
        Vector infoItem = new Vector();
        try {
            if (res != null) {
                JsonArray followers;
                if ((followers = new JsonObject(res).getArray("followers")) != null) {
                    for (int i = 0; i < followers.size(); i++) {
                        JsonObject follower = followers.get(i);
                        infoItem.addElement(follower.get("name") + ": " + trimPhoneNumber(follower.get("contact").toString()));
                        if (follower.getString("contact").indexOf("@") != -1) {
                            containsEmail = true;
                        }
                    }
                    // The flag is set only after the whole loop finishes, so a failure partway
                    // through leaves its earlier value.
                    if (containsEmail) {
                        SeeMyLife.isContainsEmailContact = true;
                    } else {
                        SeeMyLife.isContainsEmailContact = false;
                    }
                }
            }

        } catch (Exception e) {
            // On an exception the entries added so far are returned.
            return infoItem;
        }
        return infoItem;
    }

    /**
     * Builds a multipart body with the video from fileUrl, then posts it to an upload URL chosen
     * by session mode. Returns [0] "true" or "false" and [1] a message.
     */
    public final String[] uploadVideo(String sveeterId, String password, String fileUrl, String message, long publishTime, String phoneNumber, String blogReqId) {
        int ch;
        String[] operatorStr = new String[2];
        String response;
        OutputStream os = null;
        HttpConnection httpConn = null;
        StringBuffer sb = new StringBuffer();
        InputStream in = null;
        ByteArrayOutputStream pBOut = new ByteArrayOutputStream();
        try {
            in = Connector.openInputStream(fileUrl);
            pBOut.write("-----------------------------7db26f42508fc".getBytes());
            pBOut.write(crlf);
            pBOut.write("Content-Disposition: form-data; name=\"attachment\"; filename=\"a.3gp\"".getBytes());
            pBOut.write(crlf);
            pBOut.write("Content-Type: video/3gpp".getBytes());
            pBOut.write(crlf);
            pBOut.write(crlf);
            int read;
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer, 0, 1024)) != -1) {
                pBOut.write(buffer, 0, read);
            }

            pBOut.write(crlf);
            pBOut.write("-----------------------------7db26f42508fc--".getBytes());
            pBOut.write(crlf);

            pBOut.flush();
        } catch (Exception ex) {
            // A failure reading the file shows an alert and returns a network message before any
            // connection is opened.
            ScreenManager.showAlert("Exception :: ", ex.getMessage());
            operatorStr[0] = "false";
            operatorStr[1] = "Network problem  please try again";
            return operatorStr;
        }

        // The body is captured as one byte array and written in a single call.
        byte[] req_body = pBOut.toByteArray();

        try {
            // The mode saved at login picks the URL. For a mode that is neither premium nor
            // professional, httpConn stays null, setRequestMethod throws, and the outer catch
            // reports a network problem.
            if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("premium")) {
                if (!SeeMyLife.isFromPrimiumSeeMeeRequest) {
                    // Premium without a pending request sends only the message. Premium with a
                    // request adds a phoneNumbers parameter that carries phoneNumber and
                    // blogReqId.
                    httpConn = (HttpConnection) Connector.open(encodeUrl("http://app.example:8080/TestSeeMee/upload?sveeterId="
                            + sveeterId + "&" + "password=" + password + "&" + "&message=" + message + "&publishTime"
                            + "=" + publishTime + "&mimeType=video/3gpp" + "&clientPlatform=" + "J2ME" + "&" + "clientVersion="
                            + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3"), Connector.READ_WRITE);
                } else {
                    // encodeUrl escapes the brackets, braces, quotes and spaces of this parameter
                    // but leaves ':' alone: "[{'phoneNumber' :" becomes
                    // "%5b%7b%27phoneNumber%27%20:".
                    httpConn = (HttpConnection) Connector.open(encodeUrl("http://app.example:8080/TestSeeMee/upload?sveeterId="
                            + sveeterId + "&" + "password=" + password + "&" + "&message=" + message + "&publishTime"
                            + "=" + publishTime + "&mimeType=video/3gpp" + "&clientPlatform=" + "J2ME" + "&" + "clientVersion="
                            + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3" + "&" + "phoneNumbers=[{'phoneNumber' :" + phoneNumber + ",'blogRequestId' : " + blogReqId + "}]"), Connector.READ_WRITE);
                }

            } else if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("professional")) {
                // Professional uploads name the recipients as contacts=[phoneNumber].
                String url = "http://app.example:8080/TestSeeMee/upload?sveeterId="
                        + sveeterId + "&" + "password=" + password + "&" + "message=" + message + "&publishTime"
                        + "=" + publishTime + "&mimeType=video/3gpp" + "&clientPlatform=" + "J2ME" + "&clientVersion="
                        + SeeMyLife.CLIENT_VERSION + "&operatorId=" + "3" + "&contacts=[" + phoneNumber + "]";
                httpConn = (HttpConnection) Connector.open(encodeUrl(url));
            }

            // Method and content type have to be set before the output stream is opened.
            httpConn.setRequestMethod(HttpConnection.POST);
            httpConn.setRequestProperty("content-type", "multipart/form-data; boundary=---------------------------7db26f42508fc");

            // Writing and closing the body before the input stream is opened sends the request.
            os = httpConn.openDataOutputStream();
            os.write(req_body);
            os.flush();
            os.close();
            InputStream is = httpConn.openDataInputStream();
            try {
                for (int i = 0; i < sb.length(); i++) {
                    sb.deleteCharAt(i);
                }
            } catch (Exception e) {
            }
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            try {
                JsonObject jobj;
                // A successful upload clears the request flags, the reply state, the recorded flag
                // and VideoRecorder.fileName, so the next recording starts clean.
                if ((jobj = new JsonObject(sb.toString())).getString("status").equalsIgnoreCase("success")) {
                    SeeMyLife.isFromPrimiumSeeMeeRequest = false;
                    SeeMyLife.isFromProfessionalSeeMeeRequest = false;
                    SeeMyLife.isReplyVideo = false;
                    SeeMyLife.replyVideoPhno = "";
                    SeeMyLife.isProffesionalVideoRecorded = false;
                    operatorStr[0] = "true";
                    operatorStr[1] = "Video shared successfully";
                    VideoRecorder.fileName = "";
                } else if (jobj.getString("status").equalsIgnoreCase("invalidPassword")) {
                    operatorStr[0] = "false";
                    operatorStr[1] = "Message : Incorrect password, please login again";
                } else {
                    operatorStr[0] = "false";
                    operatorStr[1] = "Status : Un-Autorized User";
                }
                return operatorStr;
            } catch (Exception ex) {
                // the response may carry extra text before the JSON, so parse from the last '{'
                if ((response = sb.toString()) != null && response.substring(response.lastIndexOf('{')) != null) {
                    JsonObject statusObj;
                    if ((statusObj = new JsonObject(response.substring(response.lastIndexOf('{')))).getString("status").equalsIgnoreCase("success")) {
                        // This path clears only the two request flags; reply state and file name
                        // are kept.
                        SeeMyLife.isFromPrimiumSeeMeeRequest = false;
                        SeeMyLife.isFromProfessionalSeeMeeRequest = false;
                        operatorStr[0] = "true";
                        operatorStr[1] = "Video  shared successfully";
                        return operatorStr;
                    }
                    if (statusObj.getString("status").equalsIgnoreCase("invalidPassword")) {
                        operatorStr[0] = "false";
                        operatorStr[1] = "Message : Incorrect password, please login again";
                        return operatorStr;
                    }
                    operatorStr[0] = "false";
                    operatorStr[1] = "Status : Un-Autorized User";
                    return operatorStr;
                }
                operatorStr[0] = "false";
                operatorStr[1] = "Network Problem : Please Try Again ";
                return operatorStr;
            }
        } catch (Exception ex) {
            // The outer catch covers connection, write and read failures.
            ex.printStackTrace();
            operatorStr[0] = "false";
            operatorStr[1] = "Network problem please try again    ";
            return operatorStr;
        } finally {
            try {
                if (httpConn != null) {
                    httpConn.close();
                    if (os != null) {
                        os.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the file can be opened and exists(). An empty name, a missing file or
     * any exception (including a null name) gives false.
     */
    public static boolean fileExists(String fileName) {
        FileConnection fc = null;
        try {
            if (fileName.length() <= 0) {
                return false;
            }
            boolean exists;
            // The FileConnection is closed in finally on every path, including the early return.
            if ((exists = (fc = (FileConnection) Connector.open(fileName, Connector.READ_WRITE)).exists()) == false) {
                return exists;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached only when exists() was true.
        return true;

    }

    /**
     * operatorStr[0] is "Nw", "success" or "fail". operatorStr[1] holds the raw reply only on
     * success and stays null otherwise.
     */
    public final String[] updateFollowers(String sveeterId, String password, String followerList) {
        ServerSession session = ServerSession.getInstance();
        String res;
        String[] operatorStr = new String[2];
        try {
            String url = "http://app.example:8080/TestSeeMee/updateFollowers?sveeterId=" + sveeterId + "&" + "password=" + GraphicsContext.encodeUrl(password) + "&" + "clientPlatform="
                    + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3" + "&" + "requestJson=" + encodeUrl(followerList);

            // the query string carries the password, so only the endpoint is logged
            System.out.println("url -----> : " + url.substring(0, url.indexOf('?')));

            if ((res = session.fetch(url)).startsWith("Error_Code")) {
                operatorStr[0] = "Nw";
            } else {
                if (new JsonObject(res).getString("status").equalsIgnoreCase("success")) {
                    operatorStr[0] = "success";
                    operatorStr[1] = res;
                } else {
                    operatorStr[0] = "fail";
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply without "status", is reported as "fail".
            operatorStr[0] = "fail";
        }
        return operatorStr;
    }

    /**
     * Percent-encodes only the characters listed in the switch, with lowercase hex. All others,
     * including & = ? / : and non-ASCII characters, pass through unchanged.
     */
    private static String encodeUrl(String url) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < url.length(); i++) {
            switch (url.charAt(i)) {

                case '[':
                    result.append("%5b");
                    break;
                case ' ':
                    result.append("%20");
                    break;
                case '"':
                    result.append("%22");
                    break;
                // '%' is escaped too, so encoding a string twice changes it: "%20" becomes
                // "%2520". Each string should be encoded once.
                case '%':
                    result.append("%25");
                    break;
                case ']':
                    result.append("%5d");
                    break;
                case '{':
                    result.append("%7b");
                    break;
                case '}':
                    result.append("%7d");
                    break;
                case '+':
                    result.append("%2b");
                    break;

                case '<':
                    result.append("%3c");
                    break;

                case '>':
                    result.append("%3e");
                    break;

                case '#':
                    result.append("%23");
                    break;

                case ',':
                    result.append("%2c");
                    break;

                case '\'':
                    result.append("%27");
                    break;

                case '^':
                    result.append("%5e");
                    break;
                case '\\':
                    result.append("%5c");
                    break;
                case '~':
                    result.append("%7e");
                    break;

                // Characters not in the list are copied as they are.
                default:
                    result.append(url.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Performs a GET and returns the body as one char per byte, or null when opening or reading
     * throws.
     */
    private static String httpGet(String url) {
        InputStream is = null;
        StreamConnection con = null;
        try {
            con = (StreamConnection) Connector.open(url, Connector.READ_WRITE);
            is = con.openDataInputStream();
            int ch;
            StringBuffer sb = new StringBuffer();
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            // finally still runs after this return. A close failure shows a dialog, but the body
            // is still returned.
            return sb.toString();
        } catch (Exception ex) {
            System.out.println("Seemee Exception My Dear");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Dialogs.show("Please Try Again", "Ok", "");
            }
        }
        // Reached only after an exception in the try block.
        return null;
    }

    /**
     * A 13-char value loses its first 3 chars ("+911234567890" becomes "1234567890"); any other
     * length is returned unchanged. A null value throws.
     */
    private static String trimPhoneNumber(String phoneNumber) {

        if (phoneNumber.length() == 10) {
            return phoneNumber;
        } else if (phoneNumber.length() == 13) {
            return phoneNumber.substring(3);
        } else {
            return phoneNumber;
        }
    }

    /**
     * Likes (like true) or dislikes a received message; returns data with the counts and
     * comments of the reply, or null when the call fails.
     */
    public static DataRecord rateSveet(DataRecord data, boolean like) {
        // referId is the description that getReceivedMessages stored. The reply is parsed into
        // data itself, so the caller's object gets the new counts and comments when the status is
        // success.
        return parseSveetDetails(httpGet("http://server.example:8080/TestSeeMee/" + (like ? "like" : "unLike") + "?sveeterId=" + SeeMyLife.SeeMeeID
                + "&password=" + GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword) + "&clientPlatform=J2ME&clientVersion=" + SeeMyLife.CLIENT_VERSION
                + "&operatorId=3&referId=" + data.getDescription()), data);
    }

    /**
     * Writes like, unLike and comments from a reply into data. Returns null for a non-success
     * status or when parsing throws.
     */
    public static DataRecord parseSveetDetails(String responseStr, DataRecord data) {
        try {
            JsonObject jobj = new JsonObject(responseStr);
            System.out.println("response : " + jobj);
            if (jobj.getString("status").equalsIgnoreCase("success")) {
                // like goes to count and unLike to index, matching getReceivedMessages.
                data.setCount(jobj.getInt("like"));
                data.setIndex(jobj.getInt("unLike"));
                JsonArray userJsonCommentArr = jobj.getArray("comments");
                Vector elementsit = new Vector();
                // Every comment becomes a CommentItem; only picture and comment are copied into
                // it.
                for (int j = 0; j < userJsonCommentArr.size(); j++) {
                    CommentItem it = new CommentItem();
                    JsonObject userJsonCommentObj;
                    if ((userJsonCommentObj = userJsonCommentArr.get(j)).has("picture")) {
                        it.setPicture(userJsonCommentObj.getString("picture"));
                    }
                    if (userJsonCommentObj.has("msisdn")) {
                        userJsonCommentObj.getString("msisdn");
                    }
                    if (userJsonCommentObj.has("name")) {
                        userJsonCommentObj.getString("name");
                    }
                    if (userJsonCommentObj.has("comment")) {
                        it.setComment(userJsonCommentObj.getString("comment"));
                    }
                    elementsit.addElement(it);
                }
                // The comment list is replaced as a whole.
                data.setItems(elementsit);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Counts may already be updated when a later step throws, so the caller's data can
            // change even on a null return.
            return null;
        }

        return data;
    }
}
