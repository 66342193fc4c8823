/*
 * Stand-in for the OpenAI chat-completions service (POST /v1/chat/completions) that ChatApi calls:
 * a small local HTTP server (the JDK's com.sun.net.httpserver) that computes its reply and token
 * usage from the request it gets (it takes any API key). Point the app at it with the system property
 * chat.baseUrl=http://127.0.0.1:<port>/ (app.network.NetworkModule.baseUrl).
 * Start: java -cp <app classes>:<gson jar> chatserver.ChatCompletionsServer [port]   (default 8089)
 */
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

/**
 * Answers POST requests on PATH with a made-up completion built from the request. Errors come back
 * as JSON with only error.message, while the service's errors also carry type, param and code.
 */
public final class ChatCompletionsServer {
  public static final String PATH = "/v1/chat/completions";

  private final HttpServer server;

  private ChatCompletionsServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the server on 127.0.0.1:port (0 picks a free port). */
  public static ChatCompletionsServer start(int port) throws IOException {
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, ChatCompletionsServer::handle);
    server.start();
    return new ChatCompletionsServer(server);
  }

  /** The base URL to give Retrofit, e.g. http://127.0.0.1:8089/ */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    ChatCompletionsServer server = start(port);
    System.out.println("Chat-completions stand-in listening on " + server.baseUrl());
  }

  private static void handle(HttpExchange exchange) throws IOException {
    try {
      if (!"POST".equals(exchange.getRequestMethod())) {
        sendError(exchange, 405, "Method not allowed");
        return;
      }
      JsonObject request;
      try (InputStream in = exchange.getRequestBody()) {
        request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
            .getAsJsonObject();
      } catch (RuntimeException e) {
        sendError(exchange, 400, "We could not parse the JSON body of your request.");
        return;
      }
      JsonArray messages = request.has("messages") ? request.getAsJsonArray("messages") : null;
      if (messages == null || messages.size() == 0) {
        sendError(exchange, 400, "'messages' must contain at least one message.");
        return;
      }
      send(exchange, 200, new Gson().toJson(reply(request, messages)));
    } finally {
      exchange.close();
    }
  }

  /** Builds the completion: the reply is about the last user message; usage counts words. */
  static Map<String, Object> reply(JsonObject request, JsonArray messages) {
    int promptTokens = 0;
    String lastUser = "";
    for (JsonElement element : messages) {
      JsonObject message = element.getAsJsonObject();
      String content = message.has("content") ? message.get("content").getAsString() : "";
      promptTokens += words(content).size();
      if (message.has("role") && "user".equals(message.get("role").getAsString())) {
        lastUser = content;
      }
    }
    // Quotes the start of the question (at most three words), its length and the turn count.
    List<String> asked = words(lastUser);
    String start = String.join(" ", asked.subList(0, Math.min(3, asked.size())))
        + (asked.size() > 3 ? "..." : "");
    List<String> replyWords = new ArrayList<>(words(
        "Answer to \"" + start + "\" (" + asked.size() + " words, message " + messages.size()
            + " of this conversation)."));
    String finishReason = "stop";
    // max_tokens cuts the reply by whitespace-separated words, not by model tokens as the service
    // does.
    if (request.has("max_tokens") && request.get("max_tokens").getAsInt() < replyWords.size()) {
      replyWords = replyWords.subList(0, Math.max(request.get("max_tokens").getAsInt(), 0));
      finishReason = "length";
    }
    // A missing model is not rejected and is echoed back as an empty string, whereas the service
    // answers such a request with an error.
    String model = request.has("model") ? request.get("model").getAsString() : "";

    Map<String, Object> message = new LinkedHashMap<>();
    message.put("role", "assistant");
    message.put("content", String.join(" ", replyWords));
    Map<String, Object> choice = new LinkedHashMap<>();
    choice.put("index", 0);
    choice.put("message", message);
    choice.put("finish_reason", finishReason);
    Map<String, Object> usage = new LinkedHashMap<>();
    usage.put("prompt_tokens", promptTokens);
    usage.put("completion_tokens", replyWords.size());
    usage.put("total_tokens", promptTokens + replyWords.size());
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("id", "chatcmpl-" + Long.toHexString(System.nanoTime()));
    body.put("object", "chat.completion");
    body.put("created", System.currentTimeMillis() / 1000);
    body.put("model", model);
    body.put("choices", Arrays.asList(choice));
    body.put("usage", usage);
    return body;
  }

  private static List<String> words(String text) {
    String trimmed = text.trim();
    return trimmed.isEmpty() ? new ArrayList<>() : Arrays.asList(trimmed.split("\\s+"));
  }

  private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
    JsonObject error = new JsonObject();
    error.addProperty("message", message);
    JsonObject body = new JsonObject();
    body.add("error", error);
    send(exchange, code, body.toString());
  }

  private static void send(HttpExchange exchange, int code, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
