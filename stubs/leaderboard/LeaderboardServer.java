// Stand-in for the game's leaderboard server, which is not rebuilt and can't be reached here.
// It serves the form that Leaderboard posts, on a loopback port, with the JDK's own HTTP server:
// action=send stores a row, action=read answers the rows of one game type as a JSON array, highest
// total first. Rows live in memory only.
package leaderboard;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardServer {

	public static final String PATH = "/candyempire/leaderboard.php";

	/** One submitted score, with the fields that Leaderboard.setList reads. */
	static class Row {
		int id;
		String device_id;
		String game_type;
		String name;
		long funds;
		long bank_funds;
		long loan_amount;
		int days;
		long total_funds;
		String created;
	}

	private final List<Row> rows = new ArrayList<Row>();

	/** Starts a server on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final LeaderboardServer board = new LeaderboardServer();
		server.createContext(PATH, board::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Leaderboard stand-in listening: -Dleaderboard.url=http://127.0.0.1:"
				+ server.getAddress().getPort() + PATH);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String action = form.get("action");
		String answer;
		int status = 200;
		synchronized (rows) {
			if ("send".equals(action)) {
				Row row = new Row();
				row.id = rows.size() + 1;
				row.device_id = form.getOrDefault("device_id", "");
				row.game_type = form.getOrDefault("game_type", "");
				row.name = form.getOrDefault("name", "");
				row.funds = Long.parseLong(form.get("funds"));
				row.bank_funds = Long.parseLong(form.get("bank_funds"));
				row.loan_amount = Long.parseLong(form.get("loan_amount"));
				row.days = Integer.parseInt(form.get("days"));
				row.total_funds = row.funds + row.bank_funds - row.loan_amount;
				row.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				rows.add(row);
				answer = "1";
			} else if ("read".equals(action)) {
				List<Row> board = new ArrayList<Row>();
				for (Row row : rows) {
					if (row.game_type.equals(form.get("game_type"))) {
						board.add(row);
					}
				}
				board.sort(Comparator.comparingLong((Row r) -> -r.total_funds).thenComparingInt(r -> r.days));
				answer = new Gson().toJson(board);
			} else {
				status = 400;
				answer = "unknown action";
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Decodes an application/x-www-form-urlencoded body; a name without a value maps to "". */
	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}
}
