// Stand-in for the remote server's service-manager API, held in memory.
package servicemanager;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class ServiceManagerServer {
	private final Map<String, List<Object>> services = new LinkedHashMap<>();
	private final HttpServer server;

	public ServiceManagerServer(int port, String... services) throws IOException {
		for (String service : services) {
			String[] s = service.split("[=,]");
			this.services.put(s[0], new ArrayList<>(Arrays.stream(s).skip(1).map(id -> Map.of("id", id)).toList()));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/service-manager/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(21).split("/", 2);
		String type = path[0] + "/";
		Object data;
		if (path.length == 1) {
			data = services.keySet().stream().filter(k -> k.startsWith(type)).map(k -> k.substring(type.length())).toList();
		} else if (exchange.getRequestMethod().equals("GET")) {
			data = services.get(type + path[1]);
		} else if (path[1].startsWith("instance/")) {
			Object id = Map.of("id", path[1].substring(9));
			data = services.entrySet().stream().anyMatch(e -> e.getKey().startsWith(type) && e.getValue().remove(id)) ? id : null;
		} else {
			data = services.remove(type + path[1]);
		}
		byte[] body = new Gson().toJson(Collections.singletonMap("data", List.of().equals(data) ? null : data)).getBytes();
		exchange.sendResponseHeaders(data == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new ServiceManagerServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).getUrl());
	}
}
