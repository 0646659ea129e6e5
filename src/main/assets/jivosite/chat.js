/* The support chat page shown by the app's SupportChatFragment through JivoSdk. A plain local chat: it needs no
 * network and keeps the user's messages on the device (localStorage). It talks to the app the way JivoSdk expects: events go out as jivoapi://<event>/<url-encoded body>
 * navigations (chat.ready, url.click) or through the JivoInterface bridge (chat.message), and the app calls
 * window.jivo_api.<method>(...) (setContactInfo, open, close). The page's texts come from window.CHAT_TEXT. */
(function () {
	var T = window.CHAT_TEXT, KEY = 'support_chat_messages';
	var list = document.getElementById('messages'), contact = document.getElementById('contact');
	var form = document.getElementById('form'), input = document.getElementById('text');
	var messages = [];
	try {
		messages = JSON.parse(localStorage.getItem(KEY) || '[]');
	} catch (e) {
		messages = [];
	}

	function emit(event, body) {
		location.href = 'jivoapi://' + event + (body ? '/' + encodeURIComponent(body) : '');
	}

	function bridge(event, body) {
		if (window.JivoInterface) window.JivoInterface.send(event, body);
	}

	function line(m) {
		var row = document.createElement('div'), time = new Date(m.at);
		row.className = 'msg ' + m.from;
		m.text.split(/(https?:\/\/\S+)/).forEach(function (part, i) {
			if (i % 2 === 0) {
				row.appendChild(document.createTextNode(part));
				return;
			}
			var a = document.createElement('a');
			a.href = part;
			a.textContent = part;
			a.onclick = function (e) {
				e.preventDefault();
				emit('url.click', JSON.stringify(part));
			};
			row.appendChild(a);
		});
		var small = document.createElement('small');
		small.textContent = T.me + ', ' + time.toLocaleTimeString();
		row.appendChild(small);
		list.appendChild(row);
		list.scrollTop = list.scrollHeight;
	}

	function add(text) {
		var m = {from: 'me', text: text, at: Date.now()};
		messages.push(m);
		localStorage.setItem(KEY, JSON.stringify(messages));
		line(m);
		return m;
	}

	window.jivo_api = {
		setContactInfo: function (info) {
			info = info || {};
			contact.textContent = [info.client_name, info.phone, info.email].filter(Boolean).join(' · ');
			document.getElementById('description').textContent = info.description || '';
		},
		open: function () {
			document.body.className = '';
		},
		close: function () {
			document.body.className = 'closed';
		}
	};

	form.onsubmit = function (e) {
		e.preventDefault();
		var text = input.value.trim();
		if (!text) return;
		input.value = '';
		add(text);
		bridge('chat.message', text);
	};

	messages.forEach(line);
	emit('chat.ready');
})();
